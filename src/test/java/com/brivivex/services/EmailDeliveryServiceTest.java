/*
 * Runs a minimal SMTP server on a free local port and checks that a certificate email is sent
 * through it once SMTP settings are saved. Every line of the email must end in CRLF. serve runs on
 * another thread through CompletableFuture while the test thread delivers, and the test then
 * blocks on the future for the DATA bytes. The settings file in the user's home directory is
 * deleted in finally, so later tests see no SMTP configuration.
 */
package com.brivivex.services;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivivex.TestDatabase;
import com.brivivex.models.User;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

class EmailDeliveryServiceTest {
    /** Answers one SMTP session and hands back the DATA bytes. */
    static String serve(ServerSocket server) throws Exception {
        // Reads one byte at a time. Outside DATA, bytes collect into a command line that is
        // answered at each newline. Inside DATA, bytes collect into data until the CRLF dot CRLF
        // terminator, and that terminator stays in the returned text.
        try (Socket s = server.accept(); InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            out.write("220 test\r\n".getBytes());
            ByteArrayOutputStream data = new ByteArrayOutputStream(), line = new ByteArrayOutputStream();
            boolean inData = false;
            for (int b; (b = in.read()) >= 0; ) {
                (inData ? data : line).write(b);
                if (inData) {
                    if (data.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n.\r\n")) { inData = false; out.write("250 queued\r\n".getBytes()); }
                } else if (b == '\n') {
                    String cmd = line.toString(StandardCharsets.ISO_8859_1).trim();
                    line.reset();
                    // Replies depend on the trimmed command. AUTH and the first fixed credential
                    // line get 334, and the second line gets 235. DATA gets 354, QUIT gets 221 and
                    // ends the loop, and anything else gets 250.
                    String reply = cmd.equals("DATA") ? "354 go" : cmd.equals("QUIT") ? "221 bye" : cmd.startsWith("AUTH") || cmd.equals("dXNlcg==") ? "334 next"
                            : cmd.equals("cGFzcy13b3JkLTE=") ? "235 welcome" : "250 ok";
                    out.write((reply + "\r\n").getBytes());
                    inData = cmd.equals("DATA");
                    if (cmd.equals("QUIT")) break;
                }
            }
            return data.toString(StandardCharsets.UTF_8);
        }
    }

    @Test
    void aConfiguredServerGetsTheCertificateInCrlfLines() throws Exception {
        User student = TestDatabase.freshWithAdmin();
        Path config = Path.of(System.getProperty("user.home"), ".brivivex", "email.properties");
        try (ServerSocket server = new ServerSocket(0)) {
            EmailDeliveryService.saveSmtpConfig(new EmailDeliveryService.SmtpConfig("localhost", server.getLocalPort(), "user", "pass-word-1", "academy@example.org", false));
            CompletableFuture<String> received = CompletableFuture.supplyAsync(() -> {
                try { return serve(server); } catch (Exception e) { throw new IllegalStateException(e); }
            });
            CertificateService.Certificate cert = CertificateService.createCertificate(student.id(), "Ada", "Go Course", "Backend", 10, "golang");
            EmailDeliveryService.DeliveryResult r = EmailDeliveryService.deliverCertificateEmail(student.id(), cert, "ada@example.org", new byte[]{1, 2, 3});
            assertTrue(r.sentViaSmtp(), r.message());
            String data = received.get();
            assertTrue(data.contains("Subject:"));
            // Stripping every CRLF pair leaves no newline only if no line ended with a bare LF.
            assertTrue(data.replace("\r\n", "").indexOf('\n') < 0, "every line ends in CRLF");
        } finally {
            Files.deleteIfExists(config);
        }
    }
}
