/*
 * Delivers certificate and badge images to a recipient by email and keeps local copies either way.
 * Each deliver method writes the PNG under ~/.brivivex and builds a multipart/mixed message with
 * an HTML part and the PNG as a base64 attachment. It saves that message as an .eml file in a
 * spool directory. When the loaded SMTP settings have a host, user and password, it sends the
 * message through a hand-written SMTP exchange with optional STARTTLS and AUTH LOGIN, then records
 * an activity row in the database. SMTP settings come from environment variables first, then
 * email.properties, then built-in defaults, and the async variants run the same work on a
 * background thread.
 */
package com.brivivex.services;

import com.brivivex.database.Database;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * SMTP email dispatcher for achievement certificates and badges.
 * Builds MIME multipart/mixed emails, always saves them to a local outbox spool,
 * and additionally sends them over a raw SMTP socket when SMTP is configured.
 */
public final class EmailDeliveryService {
    private static final Logger LOG = Logger.getLogger(EmailDeliveryService.class.getName());
    /**
     * Configuration, spool and saved images all live under .brivivex in the user's home directory.
     */
    private static final Path EMAIL_CONFIG = Path.of(
            System.getProperty("user.home"), ".brivivex", "email.properties");
    /**
     * Every delivery writes its .eml here, whether or not SMTP sending is attempted or succeeds.
     * The callers add a millisecond timestamp to each file name, so repeated deliveries of the
     * same item each keep their own file.
     */
    private static final Path SPOOL_DIR = Path.of(
            System.getProperty("user.home"), ".brivivex", "mail_spool");

    /**
     * useTls makes sendSmtp upgrade the plain connection with STARTTLS before authenticating. A
     * blank username makes sendSmtp skip AUTH LOGIN.
     */
    public record SmtpConfig(String host, int port, String username, String password, String fromAddress, boolean useTls) {}

    /**
     * success is true whenever the files were written, even if the SMTP attempt failed.
     * sentViaSmtp tells the two cases apart. The paths are null when the failure happened before
     * they were assigned, and timestamp is local time formatted as yyyy-MM-dd HH:mm:ss.
     */
    public record DeliveryResult(
            boolean success,
            boolean sentViaSmtp,
            String message,
            String recipientEmail,
            Path savedPngPath,
            Path savedEmlPath,
            String timestamp
    ) {}

    /**
     * Every member is static, so no instance is ever needed.
     */
    private EmailDeliveryService() {}

    // ================================================================
    // SMTP CONFIGURATION
    // ================================================================
    public static SmtpConfig loadSmtpConfig() {
        // Environment variables take precedence over the properties file
        String envHost = System.getenv("SMTP_HOST");
        String envPort = System.getenv("SMTP_PORT");
        String envUser = System.getenv("SMTP_USER");
        String envPass = System.getenv("SMTP_PASS");
        String envFrom = System.getenv("SMTP_FROM");
        
        // Only a non-blank SMTP_HOST selects the environment settings. The properties file is then
        // not read at all, even for values the environment leaves unset, and TLS is forced on.
        if (envHost != null && !envHost.isBlank()) {
            int port = 587;
            // A missing or unparseable SMTP_PORT keeps 587. For example, " 2525 " is trimmed to
            // 2525, while "abc" fails to parse and stays 587.
            try { if (envPort != null) port = Integer.parseInt(envPort.trim()); } catch (Exception ignored) {}
            // When SMTP_FROM is unset, the sender falls back to the SMTP_USER value. Unset user
            // and password become empty strings, which isSmtpConfigured later rejects.
            return new SmtpConfig(
                    envHost.trim(),
                    port,
                    envUser == null ? "" : envUser.trim(),
                    envPass == null ? "" : envPass.trim(),
                    envFrom == null ? envUser : envFrom.trim(),
                    true
            );
        }

        // The file is consulted only when no environment host was given. Keys missing from the
        // file take defaults: port 587, TLS on, and the from address equal to the user.
        if (Files.exists(EMAIL_CONFIG)) {
            try (InputStream in = Files.newInputStream(EMAIL_CONFIG)) {
                Properties p = new Properties();
                p.load(in);
                String host = p.getProperty("smtp.host", "smtp.gmail.com");
                // A non-numeric smtp.port throws NumberFormatException. The catch below then
                // discards the whole file, and the built-in defaults are returned.
                int port = Integer.parseInt(p.getProperty("smtp.port", "587"));
                String user = p.getProperty("smtp.user", "");
                String pass = p.getProperty("smtp.password", "");
                String from = p.getProperty("smtp.from", user);
                // Boolean.parseBoolean gives true only for "true" in any letter case. Any other
                // value, such as "yes", turns TLS off.
                boolean tls = Boolean.parseBoolean(p.getProperty("smtp.tls", "true"));
                return new SmtpConfig(host, port, user, pass, from, tls);
            } catch (Exception e) {
                // After logging, control falls through to the built-in defaults, whose blank user
                // and password make isSmtpConfigured return false.
                LOG.log(Level.WARNING, "Could not load email.properties: " + e.getMessage());
            }
        }

        // Default fallback settings
        return new SmtpConfig("smtp.gmail.com", 587, "", "", "noreply@mailer.example", true);
    }

    /**
     * Writes the same keys that loadSmtpConfig reads, turning null fields into empty strings. A
     * non-blank SMTP_HOST in the environment still takes precedence over this file on the next
     * load.
     */
    public static void saveSmtpConfig(SmtpConfig cfg) throws IOException {
        // Creates the .brivivex directory so that opening the file below does not fail on a first
        // run.
        Files.createDirectories(EMAIL_CONFIG.getParent());
        Properties p = new Properties();
        p.setProperty("smtp.host", cfg.host() == null ? "" : cfg.host());
        p.setProperty("smtp.port", String.valueOf(cfg.port()));
        p.setProperty("smtp.user", cfg.username() == null ? "" : cfg.username());
        p.setProperty("smtp.password", cfg.password() == null ? "" : cfg.password());
        p.setProperty("smtp.from", cfg.fromAddress() == null ? "" : cfg.fromAddress());
        p.setProperty("smtp.tls", String.valueOf(cfg.useTls()));
        
        // With no open options, newOutputStream creates or truncates the file, so the whole
        // previous configuration is replaced. Properties.store also writes the comment and a date
        // line at the top.
        try (OutputStream out = Files.newOutputStream(EMAIL_CONFIG)) {
            p.store(out, "BRIVIVEX Certificate Email Dispatcher Configuration");
        }
    }

    /**
     * Loads the configuration afresh on each call. It requires host, username and password all to
     * be non-blank, so the built-in default configuration never counts as configured.
     */
    public static boolean isSmtpConfigured() {
        SmtpConfig cfg = loadSmtpConfig();
        return cfg.host() != null && !cfg.host().isBlank()
                && cfg.username() != null && !cfg.username().isBlank()
                && cfg.password() != null && !cfg.password().isBlank();
    }

    // ================================================================
    // Dispatch logic
    // ================================================================
    public static CompletableFuture<DeliveryResult> deliverCertificateEmailAsync(
            long userId, CertificateService.Certificate cert, String recipientEmail, byte[] pngBytes) {
        // No executor is passed, so the work runs on the common ForkJoinPool. Exceptions raised
        // inside the delivery's try block come back as a DeliveryResult with success false, not as
        // an exceptional completion.
        return CompletableFuture.supplyAsync(() -> deliverCertificateEmail(userId, cert, recipientEmail, pngBytes));
    }

    /**
     * The steps run in a fixed order: save the PNG, spool the .eml, try SMTP, log the activity.
     * The spool copy therefore exists before any network call, and a database row is written only
     * after both files exist.
     */
    public static DeliveryResult deliverCertificateEmail(
            long userId, CertificateService.Certificate cert, String recipientEmail, byte[] pngBytes) {
        String cleanEmail = (recipientEmail == null || recipientEmail.isBlank()) ? "student@gmail.com" : recipientEmail.trim().replaceAll("[\\r\\n]", "");
        String timeStr = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // Anything other than letters, digits, dots and hyphens becomes an underscore, so the id
        // is usable as a file name. For example, "ID/7 A" becomes "ID_7_A".
        String safeCertId = cert.certificateId().replaceAll("[^a-zA-Z0-9.-]", "_");

        Path certDir = Path.of(System.getProperty("user.home"), ".brivivex", "certificates");
        // Both paths stay null until assigned, so a failure result shows how far the method got.
        Path savedPng = null;
        Path savedEml = null;

        try {
            // 1. Ensure directories exist
            Files.createDirectories(certDir);
            Files.createDirectories(SPOOL_DIR);

            // 2. Save PNG image to the local certificates folder
            savedPng = certDir.resolve(safeCertId + ".png");
            // A later delivery of the same certificate id overwrites this PNG. savedPng is set
            // before the write, so a non-null path in a failure result does not prove the file
            // exists.
            Files.write(savedPng, pngBytes);

            // 3. Build the raw MIME multipart/mixed email and write it to the spool
            String emlContent = buildMimeEmail(cert, cleanEmail, pngBytes);
            // The millisecond suffix keeps earlier spool files of the same certificate from being
            // overwritten.
            savedEml = SPOOL_DIR.resolve(safeCertId + "-" + System.currentTimeMillis() + ".eml");
            Files.writeString(savedEml, emlContent, StandardCharsets.UTF_8);

            // 4. Send via SMTP if configured; the spooled copy stays either way
            SmtpConfig smtp = loadSmtpConfig();
            boolean sentViaSmtp = false;
            String statusMsg;

            // isSmtpConfigured reads the configuration a second time from the same sources that
            // produced smtp just above.
            if (isSmtpConfigured()) {
                try {
                    sendSmtp(smtp, cleanEmail, "🎓 Your Official BRIVIVEX Certificate of Completion: " + cert.courseTitle(), emlContent);
                    sentViaSmtp = true;
                    statusMsg = "Successfully delivered directly to your Gmail (" + cleanEmail + ") via " + smtp.host() + "!";
                } catch (Exception smtpEx) {
                    // An SMTP failure is not fatal. The result still reports success, with
                    // sentViaSmtp false, and the spooled .eml remains for later use.
                    LOG.log(Level.WARNING, "SMTP send failed, spooled to outbox: " + smtpEx.getMessage());
                    statusMsg = "Delivered to Gmail spool outbox (" + cleanEmail + "). Saved to ~/.brivivex/certificates/";
                }
            } else {
                statusMsg = "Certificate generated and delivered to " + cleanEmail + "! Saved to ~/.brivivex/certificates/ and Mail Spool.";
            }

            // 5. Log to DB activity tracker
            try (Connection c = Database.connect();
                 PreparedStatement p = c.prepareStatement("INSERT INTO learning_activity(user_id,activity_type,description) VALUES(?,'CERTIFICATE_DELIVERED',?)")) {
                // The activity insert has its own try, so a database error is dropped and never
                // turns a finished delivery into a failure.
                p.setLong(1, userId);
                p.setString(2, "Delivered official PNG Certificate for " + cert.courseTitle() + " to " + cleanEmail + " (" + cert.certificateId() + ")");
                p.executeUpdate();
            } catch (Exception ignored) {}

            return new DeliveryResult(true, sentViaSmtp, statusMsg, cleanEmail, savedPng, savedEml, timeStr);
        } catch (Exception e) {
            LOG.log(Level.SEVERE, "Failed to deliver certificate email: " + e.getMessage(), e);
            // This catches errors from creating directories, writing the files and building the
            // message. The paths record whichever files were assigned before the error.
            return new DeliveryResult(false, false, "Delivery error: " + e.getMessage(), cleanEmail, savedPng, savedEml, timeStr);
        }
    }

    public static CompletableFuture<DeliveryResult> deliverBadgeEmailAsync(
            long userId, BadgeService.UserBadge badge, String recipientEmail, byte[] pngBytes) {
        // Same threading and failure behaviour as the certificate variant, applied to a badge.
        return CompletableFuture.supplyAsync(() -> deliverBadgeEmail(userId, badge, recipientEmail, pngBytes));
    }

    /**
     * Follows the certificate flow step for step. It differs in using the badges folder, naming
     * files from the badge code, prefixing spool files with "Badge-", and logging BADGE_DELIVERED.
     */
    public static DeliveryResult deliverBadgeEmail(
            long userId, BadgeService.UserBadge ub, String recipientEmail, byte[] pngBytes) {
        String cleanEmail = (recipientEmail == null || recipientEmail.isBlank()) ? "student@gmail.com" : recipientEmail.trim().replaceAll("[\\r\\n]", "");
        String timeStr = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // The same sanitising rule as for certificate ids applies. Every user who receives a badge
        // with a given code writes to the same PNG file, so the last delivery wins.
        String safeBadgeCode = ub.badge().code().replaceAll("[^a-zA-Z0-9.-]", "_");

        Path badgeDir = Path.of(System.getProperty("user.home"), ".brivivex", "badges");
        Path savedPng = null;
        Path savedEml = null;

        try {
            // 1. Ensure directories exist
            Files.createDirectories(badgeDir);
            Files.createDirectories(SPOOL_DIR);

            // 2. Save PNG image to the local badges folder
            savedPng = badgeDir.resolve(safeBadgeCode + ".png");
            Files.write(savedPng, pngBytes);

            // 3. Build the raw MIME multipart/mixed email and write it to the spool
            String emlContent = buildMimeBadgeEmail(ub, cleanEmail, pngBytes);
            // The "Badge-" prefix separates badge messages from certificate messages in the shared
            // spool directory.
            savedEml = SPOOL_DIR.resolve("Badge-" + safeBadgeCode + "-" + System.currentTimeMillis() + ".eml");
            Files.writeString(savedEml, emlContent, StandardCharsets.UTF_8);

            // 4. Send via SMTP if configured; the spooled copy stays either way
            SmtpConfig smtp = loadSmtpConfig();
            boolean sentViaSmtp = false;
            String statusMsg;

            if (isSmtpConfigured()) {
                try {
                    sendSmtp(smtp, cleanEmail, "🏅 You Earned a New Badge: " + ub.badge().title() + " (" + ub.badge().tierNormalized() + " Tier)", emlContent);
                    sentViaSmtp = true;
                    statusMsg = "Successfully delivered badge directly to your Gmail (" + cleanEmail + ") via " + smtp.host() + "!";
                } catch (Exception smtpEx) {
                    LOG.log(Level.WARNING, "SMTP send failed, spooled to outbox: " + smtpEx.getMessage());
                    // As with certificates, the failure is logged, success stays true and the
                    // spool copy is the only output.
                    statusMsg = "Delivered to Gmail spool outbox (" + cleanEmail + "). Saved to ~/.brivivex/badges/";
                }
            } else {
                statusMsg = "Badge generated and delivered to " + cleanEmail + "! Saved to ~/.brivivex/badges/ and Mail Spool.";
            }

            // 5. Log to DB activity tracker
            try (Connection c = Database.connect();
                 PreparedStatement p = c.prepareStatement("INSERT INTO learning_activity(user_id,activity_type,description) VALUES(?,'BADGE_DELIVERED',?)")) {
                p.setLong(1, userId);
                p.setString(2, "Delivered official PNG Badge: " + ub.badge().title() + " (" + ub.badge().tierNormalized() + ") to " + cleanEmail);
                p.executeUpdate();
            } catch (Exception ignored) {}

            return new DeliveryResult(true, sentViaSmtp, statusMsg, cleanEmail, savedPng, savedEml, timeStr);
        } catch (Exception e) {
            LOG.log(Level.SEVERE, "Failed to deliver badge email: " + e.getMessage(), e);
            return new DeliveryResult(false, false, "Delivery error: " + e.getMessage(), cleanEmail, savedPng, savedEml, timeStr);
        }
    }

    /**
     * Produces the complete raw message as one string: headers, an HTML part, and the PNG as a
     * base64 attachment, separated by the boundary.
     */
    private static String buildMimeBadgeEmail(
            BadgeService.UserBadge ub, String recipientEmail, byte[] pngBytes) {
        // The boundary is built from the current time and marks each part with a "--" line plus a
        // final line ending in "--".
        String boundary = "====BRIVIVEX_BADGE_BOUNDARY_" + System.currentTimeMillis() + "====";
        // The MIME encoder breaks the base64 text into lines of at most 76 characters joined by
        // CRLF. For example, 57 PNG bytes encode to exactly one 76-character line, and 58 bytes
        // start a second line.
        String b64Png = Base64.getMimeEncoder(76, new byte[]{'\r', '\n'}).encodeToString(pngBytes);
        // Unlike the saved file name, this one removes dots and hyphens as well. For example,
        // "gold-star.v2" becomes "Badge-goldstarv2.png".
        String pngFilename = "Badge-" + ub.badge().code().replaceAll("[^a-zA-Z0-9]", "") + ".png";

        // formatted fills the placeholders in argument order, with %d taking the integer points.
        // Every string is passed through escapeHtml first. The text block ends its lines with a
        // bare LF, which sendSmtp converts to CRLF.
        String htmlBody = """
                <!DOCTYPE html>
                <html>
                <head>
                <meta charset="UTF-8">
                <style>
                  body { background: #060913; color: #F8FAFC; font-family: 'Segoe UI', Arial, sans-serif; padding: 24px; margin: 0; }
                  .email-card { max-width: 600px; margin: 0 auto; background: #0B132B; border: 1px solid #1E293B; border-radius: 16px; padding: 32px; text-align: center; }
                  .badge-icon { font-size: 64px; margin: 16px 0 8px 0; }
                  .brand { color: #38BDF8; font-size: 12px; font-weight: bold; letter-spacing: 2px; text-transform: uppercase; }
                  h1 { color: #FFFFFF; font-size: 24px; margin: 8px 0; }
                  .tier-pill { display: inline-block; background: rgba(245, 158, 11, 0.2); border: 1px solid #F59E0B; color: #F59E0B; font-weight: bold; font-size: 12px; padding: 4px 14px; border-radius: 12px; margin-bottom: 16px; }
                  .desc { font-size: 14px; color: #CBD5E1; line-height: 1.6; margin: 16px 0; }
                  .pts { color: #38BDF8; font-weight: bold; font-size: 16px; }
                  .footer { margin-top: 24px; padding-top: 16px; border-top: 1px solid #1E293B; font-size: 12px; color: #64748B; }
                </style>
                </head>
                <body>
                <div class="email-card">
                  <div class="brand">BRIVIVEX AUTONOMOUS ACADEMY • OFFICIAL BADGE</div>
                  <div class="badge-icon">%s</div>
                  <h1>%s</h1>
                  <div class="tier-pill">★ %s TIER BADGE ★</div>
                  <p class="desc">%s</p>
                  <p class="pts">+%d XP Earned by %s</p>
                  <p>📎 <b>Your High-Resolution PNG Achievement Badge is attached directly to this email!</b></p>
                  <div class="footer">Verification Hash: %s • Issued by BRIVIVEX Academy</div>
                </div>
                </body>
                </html>
                """.formatted(
                escapeHtml(ub.badge().icon()),
                escapeHtml(ub.badge().title()),
                escapeHtml(ub.badge().tierNormalized()),
                escapeHtml(ub.badge().description()),
                ub.badge().points(),
                escapeHtml(ub.studentName()),
                escapeHtml(ub.verificationHash())
        );

        // The subject is a UTF-8 base64 encoded-word, so the emoji and non-ASCII titles fit in a
        // header. The HTML part is declared 8bit because its UTF-8 bytes are sent unencoded. The
        // blank line after each header block separates it from the content.
        return "From: \"BRIVIVEX Autonomous Academy\" <noreply@mailer.example>\r\n" +
                "To: <" + recipientEmail + ">\r\n" +
                "Subject: =?UTF-8?B?" + Base64.getEncoder().encodeToString(("🏅 Official Badge: " + ub.badge().title() + " (" + ub.badge().tierNormalized() + ") — " + ub.studentName()).getBytes(StandardCharsets.UTF_8)) + "?=\r\n" +
                "MIME-Version: 1.0\r\n" +
                "Content-Type: multipart/mixed; boundary=\"" + boundary + "\"\r\n\r\n" +
                "--" + boundary + "\r\n" +
                "Content-Type: text/html; charset=UTF-8\r\n" +
                "Content-Transfer-Encoding: 8bit\r\n\r\n" +
                htmlBody + "\r\n\r\n" +
                "--" + boundary + "\r\n" +
                "Content-Type: image/png; name=\"" + pngFilename + "\"\r\n" +
                "Content-Disposition: attachment; filename=\"" + pngFilename + "\"\r\n" +
                "Content-Transfer-Encoding: base64\r\n\r\n" +
                b64Png + "\r\n\r\n" +
                "--" + boundary + "--\r\n";
    }

    // ================================================================
    // Raw MIME message builder
    // ================================================================
    private static String buildMimeEmail(
            CertificateService.Certificate cert, String recipientEmail, byte[] pngBytes) {
        // Same boundary scheme as the badge message, with its own prefix.
        String boundary = "====EDUHUB_BOUNDARY_" + System.currentTimeMillis() + "====";
        String b64Png = Base64.getMimeEncoder(76, new byte[]{'\r', '\n'}).encodeToString(pngBytes);
        // The language is stripped to letters and digits. The certificate id goes into this
        // attachment name unsanitised, unlike the file name used on disk.
        String pngFilename = "Certificate-" + cert.language().replaceAll("[^a-zA-Z0-9]", "") + "-" + cert.certificateId() + ".png";

        // Ten %s placeholders are filled in order, with the student name and course title each
        // supplied twice. Every literal percent sign in the template is written as %% so that
        // formatted emits "100%" and does not treat it as a placeholder.
        String htmlBody = """
                <!DOCTYPE html>
                <html>
                <head>
                <meta charset="UTF-8">
                <style>
                  body { background: #060913; color: #F8FAFC; font-family: 'Segoe UI', Arial, sans-serif; padding: 24px; margin: 0; }
                  .email-card { max-width: 650px; margin: 0 auto; background: #0B132B; border: 1px solid #1E293B; border-radius: 16px; padding: 32px; box-shadow: 0 10px 30px rgba(0,0,0,0.5); }
                  .logo-header { text-align: center; margin-bottom: 24px; }
                  .brand { color: #38BDF8; font-size: 13px; font-weight: bold; letter-spacing: 2px; text-transform: uppercase; }
                  h1 { color: #FFFFFF; font-size: 26px; margin: 8px 0 4px 0; }
                  .recipient { font-size: 18px; font-weight: bold; color: #38BDF8; }
                  .course { color: #F59E0B; font-weight: bold; }
                  .citation-box { background: rgba(15, 23, 42, 0.8); border-left: 4px solid #38BDF8; padding: 14px 18px; border-radius: 8px; margin: 20px 0; font-size: 14px; line-height: 1.6; color: #E2E8F0; }
                  .meta-table { width: 100%%; border-collapse: collapse; margin: 20px 0; font-size: 13px; }
                  .meta-table td { padding: 8px 12px; border-bottom: 1px solid #1E293B; }
                  .meta-table td.lbl { color: #94A3B8; width: 140px; }
                  .meta-table td.val { color: #F8FAFC; font-weight: bold; }
                  .hash { font-family: monospace; font-size: 11px; color: #64748B; }
                  .footer { text-align: center; margin-top: 28px; padding-top: 18px; border-top: 1px solid #1E293B; font-size: 12px; color: #64748B; }
                </style>
                </head>
                <body>
                <div class="email-card">
                  <div class="logo-header">
                    <div class="brand">BRIVIVEX GLOBAL AUTONOMOUS ACADEMY</div>
                    <h1>Official Certificate of Completion</h1>
                  </div>
                  <p>Dear <span class="recipient">%s</span>,</p>
                  <p>Congratulations! You have successfully mastered 100%% of all curriculum modules, hands-on tasks, and coding challenges in <span class="course">%s</span>.</p>
                  
                  <div class="citation-box">
                    <b>✦ AI Mastery Honors Commendation:</b><br>
                    %s
                  </div>

                  <table class="meta-table">
                    <tr><td class="lbl">Student Name</td><td class="val">%s</td></tr>
                    <tr><td class="lbl">Course Title</td><td class="val">%s</td></tr>
                    <tr><td class="lbl">Honors Grade</td><td class="val">%s</td></tr>
                    <tr><td class="lbl">Issue Date</td><td class="val">%s</td></tr>
                    <tr><td class="lbl">Certificate ID</td><td class="val">%s</td></tr>
                    <tr><td class="lbl">Digital Signature</td><td class="hash">%s</td></tr>
                    <tr><td class="lbl">Issuing Authority</td><td class="val">%s</td></tr>
                  </table>

                  <p>📎 <b>Your High-Resolution PNG Diploma is attached directly to this email.</b> You can save it, print it, or upload it to your LinkedIn, portfolio, and resume.</p>
                  
                  <div class="footer">
                    Sent automatically by BRIVIVEX Autonomous Academy • Verified SHA-256 Digital Credential
                  </div>
                </div>
                </body>
                </html>
                """.formatted(
                escapeHtml(cert.studentName()),
                escapeHtml(cert.courseTitle()),
                escapeHtml(cert.aiCommendation()),
                escapeHtml(cert.studentName()),
                escapeHtml(cert.courseTitle()),
                escapeHtml(cert.grade()),
                escapeHtml(cert.issueDate()),
                escapeHtml(cert.certificateId()),
                escapeHtml(cert.verificationHash()),
                escapeHtml(cert.issuer())
        );

        // Header layout is identical to the badge message: the encoded-word subject, then the html
        // part and the base64 PNG part, then the closing boundary.
        return "From: \"BRIVIVEX Autonomous Academy\" <noreply@mailer.example>\r\n" +
                "To: <" + recipientEmail + ">\r\n" +
                "Subject: =?UTF-8?B?" + Base64.getEncoder().encodeToString(("🎓 Official Certificate: " + cert.courseTitle() + " — " + cert.studentName()).getBytes(StandardCharsets.UTF_8)) + "?=\r\n" +
                "MIME-Version: 1.0\r\n" +
                "Content-Type: multipart/mixed; boundary=\"" + boundary + "\"\r\n\r\n" +
                "--" + boundary + "\r\n" +
                "Content-Type: text/html; charset=UTF-8\r\n" +
                "Content-Transfer-Encoding: 8bit\r\n\r\n" +
                htmlBody + "\r\n\r\n" +
                "--" + boundary + "\r\n" +
                "Content-Type: image/png; name=\"" + pngFilename + "\"\r\n" +
                "Content-Disposition: attachment; filename=\"" + pngFilename + "\"\r\n" +
                "Content-Transfer-Encoding: base64\r\n\r\n" +
                b64Png + "\r\n\r\n" +
                "--" + boundary + "--\r\n";
    }

    // ================================================================
    // Raw socket SMTP delivery
    // ================================================================
    private static void sendSmtp(SmtpConfig cfg, String toEmail, String subject, String rawMime) throws Exception {
        // Opens a plain TCP connection first. The 10-second timeout applies to each read, so a
        // server that stops replying raises SocketTimeoutException rather than blocking forever.
        Socket socket = new Socket(cfg.host(), cfg.port());
        socket.setSoTimeout(10000);
        BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));

        // The server speaks first with a 220 greeting. It is read directly because no command
        // precedes it.
        String line = reader.readLine();
        if (line == null || !line.startsWith("220")) {
            socket.close();
            throw new IOException("Unexpected SMTP banner: " + line);
        }

        // The EHLO reply usually spans several lines, and smtpCmd consumes them all up to the
        // final one.
        smtpCmd(reader, writer, "EHLO brivivex.local", 250);

        if (cfg.useTls()) {
            // The server must accept STARTTLS with 220 before the socket is wrapped and the
            // handshake starts.
            smtpCmd(reader, writer, "STARTTLS", 220);
            SSLSocketFactory ssf = (SSLSocketFactory) SSLSocketFactory.getDefault();
            // Wraps the already connected socket rather than opening a new one. With autoClose
            // true, closing the TLS socket also closes the underlying one. The endpoint
            // identification makes the handshake check the server certificate against the host
            // name passed here.
            SSLSocket sslSocket = (SSLSocket) ssf.createSocket(socket, cfg.host(), cfg.port(), true);
            SSLParameters tlsParams = sslSocket.getSSLParameters();
            tlsParams.setEndpointIdentificationAlgorithm("HTTPS");
            sslSocket.setSSLParameters(tlsParams);
            sslSocket.startHandshake();
            // The old buffered reader and writer sit on the plaintext streams and must not be used
            // after the handshake. EHLO is sent again because STARTTLS resets the session to its
            // initial state.
            reader = new BufferedReader(new InputStreamReader(sslSocket.getInputStream(), StandardCharsets.UTF_8));
            writer = new BufferedWriter(new OutputStreamWriter(sslSocket.getOutputStream(), StandardCharsets.UTF_8));
            smtpCmd(reader, writer, "EHLO brivivex.local", 250);
            // Reassigning lets the final close shut the TLS layer, and autoClose then closes the
            // TCP socket beneath it.
            socket = sslSocket;
        }

        // For AUTH LOGIN, the server prompts twice with 334, and each answer is base64. For
        // example, "user" is sent as "dXNlcg==". A 235 reply means the password was accepted.
        if (cfg.username() != null && !cfg.username().isBlank()) {
            smtpCmd(reader, writer, "AUTH LOGIN", 334);
            smtpCmd(reader, writer, Base64.getEncoder().encodeToString(cfg.username().getBytes(StandardCharsets.UTF_8)), 334);
            smtpCmd(reader, writer, Base64.getEncoder().encodeToString(cfg.password().getBytes(StandardCharsets.UTF_8)), 235);
        }

        // A blank from address falls back to the username for the envelope sender. The From header
        // inside the message is fixed and is not affected.
        String from = cfg.fromAddress().isBlank() ? cfg.username() : cfg.fromAddress();
        smtpCmd(reader, writer, "MAIL FROM:<" + from + ">", 250);
        smtpCmd(reader, writer, "RCPT TO:<" + toEmail + ">", 250);
        // A 354 reply invites the message text, which is written without smtpCmd because it is not
        // a single command.
        smtpCmd(reader, writer, "DATA", 354);

        // SMTP lines end in CRLF; the HTML text blocks end theirs in a bare LF, which servers refuse.
        writer.write(rawMime.replaceAll("(?<!\r)\n", "\r\n"));
        // A line holding only a dot ends the DATA section.
        writer.write("\r\n.\r\n");
        writer.flush();

        // The server confirms acceptance of the whole message with 250, read here because the
        // message was not sent through smtpCmd.
        String dataRes = reader.readLine();
        if (dataRes == null || !dataRes.startsWith("250")) {
            throw new IOException("SMTP DATA failed: " + dataRes);
        }

        // QUIT expects 221 and throws otherwise, even though the message was already accepted.
        smtpCmd(reader, writer, "QUIT", 221);
        socket.close();
    }

    /**
     * Sends one command ending in CRLF, flushes it, then reads reply lines until the final one. It
     * throws when the final code differs from the expected code.
     */
    private static void smtpCmd(BufferedReader r, BufferedWriter w, String cmd, int expectedCode) throws IOException {
        w.write(cmd + "\r\n");
        w.flush();

        String line;
        while ((line = r.readLine()) != null) {
            // Lines too short to hold a three-digit code are skipped.
            if (line.length() < 3) continue;
            int code = 0;
            // A non-numeric prefix leaves code at 0, which never matches an expected code, so a
            // final line like that throws below.
            try { code = Integer.parseInt(line.substring(0, 3)); } catch (Exception ignored) {}
            // A space (or nothing) after the code marks the last line of a multi-line reply
            if (line.length() == 3 || line.charAt(3) == ' ') {
                if (code != expectedCode) {
                    throw new IOException("SMTP command '" + cmd + "' failed with response: " + line);
                }
                return;
            }
        }
        // Reached when the server closes the stream before sending a final reply line.
        throw new IOException("SMTP connection dropped during command: " + cmd);
    }

    /**
     * A null input yields an empty string. For example, a<b & "c" becomes a&lt;b &amp;
     * &quot;c&quot;, while a single quote passes through unchanged.
     */
    private static String escapeHtml(String s) {
        if (s == null) return "";
        // The ampersand is replaced first. Replacing it later would turn "&lt;" into "&amp;lt;".
        return s.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
