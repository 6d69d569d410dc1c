/*
 * Tests LogUtils in two ways. After initLogger, debug lines must reach
 * ./log/sigma9-image-resize.log as a two-two-four digit date, a time, " - DEBUG: " and the
 * message. getExceptionMessage must join the exception's class, its message, its cause's message
 * and the full stack trace.
 */
package br.com.zenlalin.sigma9.image.resize.utils;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LogUtilsTest {

    @Test
    public void initLoggerWritesDebugLinesToTheDailyFile() throws Exception {
        LogUtils.initLogger();
        // nanoTime makes the line unique, so entries left in the same file by earlier runs cannot
        // satisfy the match.
        String line = "debug line " + System.nanoTime();
        LogUtils.logger.debug(line);

        String log = new String(Files.readAllBytes(Paths.get("./log/sigma9-image-resize.log")), "UTF-8");
        // (?s) lets .* cross line breaks, and \R requires a line break right after the message.
        assertTrue(log, log.matches("(?s).*\\d{2}-\\d{2}-\\d{4} \\d{2}:\\d{2}:\\d{2} - DEBUG: " + line + "\\R.*"));
    }

    @Test
    public void exceptionMessageCarriesClassMessageCauseAndStackTrace() {
        String message = LogUtils.getExceptionMessage(new RuntimeException("outer", new IllegalStateException("inner")));

        assertTrue(message, message.startsWith("java.lang.RuntimeException: outer - causa: inner \r\n\tStack Trace: java.lang.RuntimeException: outer"));
        assertTrue(message, message.contains("at br.com.zenlalin.sigma9.image.resize.utils.LogUtilsTest"));
        assertTrue(message, message.contains("Caused by: java.lang.IllegalStateException: inner"));

        String plain = LogUtils.getExceptionMessage(new RuntimeException());
        // A null message shows as empty, which leaves two spaces before the CRLF, and without a
        // cause the "causa" part is left out.
        assertTrue(plain, plain.startsWith("java.lang.RuntimeException:  \r\n\tStack Trace: java.lang.RuntimeException"));
        assertFalse(plain, plain.contains("causa"));
    }
}
