/*
 * Plain mutable holder for the connection values the user types, all kept as Strings, plus a fixed
 * selectMethod that can be read but not set. Callers fill it through the setters and read it back
 * through the getters. No field is checked or given a default, so any value not set reads back as
 * null.
 */
package br.com.zenlalin.sigma9.image.resize.persistence.pojo;

/**
 * Connection data typed by the user, used to build the JDBC URL.
 * 
 */
public class ConnectionData {

    private String serverAddress;
    /**
     * Kept as text rather than a number, so no parsing or range check happens here and whatever
     * was typed is passed on as is.
     */
    private String portNumber;
    private String databaseName;
    private String userName;
    private String password;
    // Nothing asks for it, so SQL Server's default is used.
    private final String selectMethod = "direct";

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getPortNumber() {
        return portNumber;
    }

    public void setPortNumber(String portNumber) {
        this.portNumber = portNumber;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSelectMethod() {
        return selectMethod;
    }
}
