/*
 * Runs the stubs server as a child JVM in a test's folder and talks to it through its console:
 * send writes script lines and reads back what was printed, close stops the server. Each start
 * copies target/RendaNix.jar into plugins/, so the packaged jar must be built before the tests
 * run. The static helpers read clans.yml and search or count the output.
 */
package pl.rendanix;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.regex.Pattern;

/**
 * The stand-in server from stubs/, started in a test's folder with the packaged plug-in in its plugins/ folder.
 */
final class StandIn implements AutoCloseable {
    /**
     * What the server prints for the papi line that send appends, marking the end of a batch.
     */
    private static final String DONE = "[papi] #done";

    private final Process process;
    private final BufferedReader output;
    private final Writer input;

    StandIn(Path folder) throws IOException {
        Path plugins = Files.createDirectories(folder.resolve("plugins"));
        Files.copy(Path.of("target", "RendaNix.jar"), plugins.resolve("RendaNix.jar"), StandardCopyOption.REPLACE_EXISTING);
        // Uses the test run's own Java; the folder is the working directory, so plugins/ resolves
        // inside it, and stderr joins stdout so log lines reach the output.
        process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-jar",
                Path.of("stubs", "target", "stubs-server.jar").toAbsolutePath().toString())
            .directory(folder.toFile()).redirectErrorStream(true).start();
        output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        input = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
    }

    /** Starts the server, sends the lines, stops it and returns what it printed for them. */
    static String run(Path folder, String lines) throws IOException, InterruptedException {
        try (StandIn server = new StandIn(folder)) {
            return server.send(lines);
        }
    }

    /** Sends console lines and returns what the server printed until it has handled them all. */
    String send(String lines) throws IOException {
        // The appended papi line has no placeholder, so it comes back as DONE after all earlier
        // lines; reading stops there, or at end of stream if the server quits.
        input.write(lines + "papi - #done\n");
        input.flush();
        StringBuilder printed = new StringBuilder();
        for (String line = output.readLine(); line != null && !line.equals(DONE); line = output.readLine()) {
            printed.append(line).append('\n');
        }
        return printed.toString();
    }

    @Override
    public void close() throws IOException, InterruptedException {
        input.write("stop\n");
        input.close();
        // Draining the rest keeps the server from blocking on a full pipe before waitFor returns,
        // so clans() afterwards reads the file saved at stop.
        output.transferTo(Writer.nullWriter());
        process.waitFor();
    }

    static String clans(Path folder) throws IOException {
        return Files.readString(folder.resolve("plugins/RendaNix/clans.yml"));
    }

    static int count(String output, String text) {
        // Quoted, so brackets in the text are literal; the -1 limit keeps trailing empty parts, so
        // "x[a]y[a]" split on "[a]" gives three parts and a count of 2.
        return output.split(Pattern.quote(text), -1).length - 1;
    }

    static void assertHas(String output, String... expected) {
        for (String text : expected) {
            assertTrue(output.contains(text), () -> "no \"" + text + "\" in:\n" + output);
        }
    }

    static void assertLacks(String output, String... unexpected) {
        for (String text : unexpected) {
            assertFalse(output.contains(text), () -> "\"" + text + "\" in:\n" + output);
        }
    }
}
