/*
 * Opens a JDBC connection to SQL Server using details typed on standard input. getConnection loads
 * the SQL Server driver by class name, then hands the URL built by getConnectionInfo to
 * DriverManager. Failures in either step are only logged, so the caller can receive null instead
 * of an exception. getConnectionInfo prompts for address, port, database, user and password in
 * that order, reading one line for each.
 */
package br.com.zenlalin.sigma9.image.resize.persistence;

import br.com.zenlalin.sigma9.image.resize.persistence.pojo.ConnectionData;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GetConnection {

    private static final Logger LOGGER = Logger.getLogger(GetConnection.class.getName());

    public static Connection getConnection() throws Exception {
        Connection connection = null;
        try {
            // If the driver class is missing, the error is logged and the connection attempt still
            // goes ahead.
            Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(GetConnection.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            // A failure here leaves connection null, and that null is returned rather than thrown.
            connection = DriverManager.getConnection(getConnectionInfo());
        } catch (Exception e) {
            Logger.getLogger(GetConnection.class.getName()).log(Level.SEVERE, null, e);
        }
        return connection;
    }

    private static String getConnectionInfo() {
        ConnectionData connectionData = new ConnectionData();
        Scanner scan = new Scanner(System.in);

        System.out.println("Please fullfill all fields according to client's connection.");

        System.out.println("Enter DB IP Address (ex.: localhost):");
        connectionData.setServerAddress(scan.nextLine());
        System.out.println("\nEnter DB Port (ex.: 1433):");
        connectionData.setPortNumber(scan.nextLine());
        System.out.println("\nEnter DB Name (ex.: SIGMA90):");
        connectionData.setDatabaseName(scan.nextLine());
        System.out.println("\nEnter DB Username (ex.: sa):");
        connectionData.setUserName(scan.nextLine());
        System.out.println("\nEnter DB Password (ex.: PASSWORD):");
        connectionData.setPassword(scan.nextLine());

        String connectionUrl = "jdbc:sqlserver://" + connectionData.getServerAddress() + ":" + connectionData.getPortNumber()
                + ";databaseName=" + connectionData.getDatabaseName()
                + ";selectMethod=" + connectionData.getSelectMethod()
                + ";user=" + connectionData.getUserName()
                + ";password=" + connectionData.getPassword();

        // The password is masked by replacing its exact ";password=value" text with asterisks for
        // the log only; the returned URL still holds it.
        LOGGER.log(Level.INFO, "Connection URL: {0}",
                connectionUrl.replace(";password=" + connectionData.getPassword(), ";password=****"));

        return connectionUrl;
    }

    /**
     * This has a return type, so it is an ordinary instance method named like the class, not a
     * constructor; it delegates to the static getConnection.
     */
    public Connection GetConnection() throws Exception {
        return getConnection();
    }
}
