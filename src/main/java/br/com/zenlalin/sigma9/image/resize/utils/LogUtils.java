/*
 * Sets up log4j output and turns exceptions into text. initLogger gives the root logger a console
 * appender, lowers several library loggers to ERROR, and gives this class's logger its own daily
 * file and console appenders. getExceptionMessage builds one string from a Throwable's class,
 * message, cause message and full stack trace. main only calls initLogger.
 */
package br.com.zenlalin.sigma9.image.resize.utils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.log4j.Appender;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class LogUtils {

    static Logger logger = Logger.getLogger(LogUtils.class);
    static Logger loggerHttpClient = Logger.getLogger("org.apache.commons.httpclient");
    static Logger loggerHttpClientWireHeader = Logger.getLogger("httpclient.wire.header");
    static Logger loggerHttpClientWireContent = Logger.getLogger("httpclient.wire.content");
    static Logger loggerJasper = Logger.getLogger("net.sf.jasperreports");
    static Logger loggerDj = Logger.getLogger("ar.com.fdvs.dj");

    public static void initLogger() {
        try {
            // BasicConfigurator attaches a console appender to the root logger.
            BasicConfigurator.configure();

            loggerHttpClient.setLevel(Level.ERROR);
            loggerHttpClientWireHeader.setLevel(Level.ERROR);
            loggerHttpClientWireContent.setLevel(Level.ERROR);

            loggerDj.setLevel(Level.ERROR);
            loggerJasper.setLevel(Level.ERROR);

            logger.setLevel(Level.DEBUG);
            // With additivity off, this logger's messages skip the root console appender and are
            // not printed twice.
            logger.setAdditivity(false);
            Logger.getLogger("log4j.logger.org.apache.commons.httpclient=DEBUG").setLevel(Level.INFO);

            PatternLayout layout = new PatternLayout("%d{dd-MM-yyyy HH:mm:ss} - %p: %m%n");

            // The file rolls over daily, the old file getting a '.yyyy-MM-dd' suffix; the relative
            // path resolves against the working directory.
            Appender fileAppender = new DailyRollingFileAppender(layout, "./log/sigma9-image-resize.log", "'.'yyyy-MM-dd");
            Appender consoleAppender = new ConsoleAppender(layout);

            logger.addAppender(fileAppender);
            logger.addAppender(consoleAppender);
        } catch (IOException e) {
            System.out.println("Não foi possível inicializer o log.");
        }
    }

    public static String getExceptionMessage(Throwable e) {
        String exception = e.getClass().getName() + ": ";
        if (e.getMessage() != null) {
            exception += e.getMessage();
        }
        if (e.getCause() != null) {
            // Only the cause's message is added, not its class; a cause without a message appends
            // the text "null".
            exception += " - causa: " + e.getCause().getMessage();
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        // For new IOException("x") the result is "java.io.IOException: x \r\n\tStack Trace: "
        // followed by the trace, whose first line repeats the class and message.
        exception += " \r\n\tStack Trace: " + sw.toString();

        return exception;
    }

    public static void main(String[] args) {
        initLogger();
    }
}
