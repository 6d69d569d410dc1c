/*
 * Stand-in for SQL Server, for tests and tries on machines where no SQL Server can run.
 * It takes the jdbc:sqlserver URL that GetConnection builds and hands it on to an H2 TCP server
 * (org.h2.tools.Server) at the same host and port, database, user and password, in H2's
 * MSSQLServer mode. It is on the test class path only.
 */
package sqlserver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Logger;

public class SqlServerStandInDriver implements Driver {

    private static final String PREFIX = "jdbc:sqlserver://";

    static {
        try {
            DriverManager.registerDriver(new SqlServerStandInDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        // jdbc:sqlserver://HOST:PORT;name=value;...
        String[] parts = url.substring(PREFIX.length()).split(";");
        Properties properties = new Properties();
        for (int i = 1; i < parts.length; i++) {
            String[] pair = parts[i].split("=", 2);
            properties.setProperty(pair[0], pair.length > 1 ? pair[1] : "");
        }
        // Only user, password and databaseName from the URL are used; the info argument is
        // ignored, unlike the Microsoft driver, which also reads them there.
        Properties h2Info = new Properties();
        h2Info.setProperty("user", properties.getProperty("user", ""));
        h2Info.setProperty("password", properties.getProperty("password", ""));
        String h2Url = "jdbc:h2:tcp://" + parts[0] + "/" + properties.getProperty("databaseName", "")
                + ";MODE=MSSQLServer";
        return new org.h2.Driver().connect(h2Url, h2Info);
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() {
        return Logger.getLogger(SqlServerStandInDriver.class.getPackage().getName());
    }
}
