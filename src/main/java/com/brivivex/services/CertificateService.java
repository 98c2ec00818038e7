/*
 * Builds course-completion certificates and renders them as a PNG image, an HTML page or plain
 * text. Eleven certificate texts live as cert_-prefixed rows in saas_settings, and the built-in
 * defaults fill any gap. createCertificate fixes the per-student values: id, signature, skills,
 * commendation, date, and the grade and issuer taken from the template at that moment. Each
 * renderer calls loadTemplate again when it runs. Template changes saved later therefore appear in
 * headings, but not in an existing certificate's grade or issuer. The seal image is loaded once
 * and kept in a shared volatile field for every later rendering.
 */
package com.brivivex.services;

import com.brivivex.database.Database;
import com.brivivex.models.User;
import com.brivivex.server.BriviVexServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public final class CertificateService {

    /**
     * Holds the eleven configurable texts. Each component maps to one cert_ key, and loadTemplate
     * and saveTemplate must use the same key names for a saved value to be read back.
     */
    public record CertificateTemplate(
            String academyName,
            String certificateTitle,
            String subtitle,
            String presentationHeader,
            String bodyStatement,
            String aiCommendationPrefix,
            String gradeText,
            String issuerName,
            String signatoryTitle,
            String signatoryName,
            String footerText) {}

    /**
     * Holds the values fixed when the certificate is created. The renderers print these as they
     * are and take every other heading from the template at render time.
     */
    public record Certificate(
            String certificateId,
            String studentName,
            String courseTitle,
            String language,
            String category,
            int durationHours,
            String issueDate,
            String grade,
            List<String> skillsMastered,
            String aiCommendation,
            String verificationHash,
            String issuer) {}

    /**
     * The class only offers static methods, and the private constructor keeps it from being
     * instantiated.
     */
    private CertificateService() {}

    /**
     * These texts are used whole when no cert_ rows are found, and field by field when a stored
     * value is null or blank.
     */
    public static CertificateTemplate defaultTemplate() {
        return new CertificateTemplate(
                "BRIVIVEX GLOBAL AUTONOMOUS ACADEMY",
                "CERTIFICATE OF COMPLETION",
                "Verified Proof of Coding Mastery & Autonomous Software Excellence",
                "THIS OFFICIAL CREDENTIAL IS PROUDLY PRESENTED TO",
                "for successfully mastering all curriculum modules, hands-on tasks, and rubric evaluations in",
                "✦ AI MASTERY EVALUATION & HONORS COMMENDATION:",
                "Mastery with Honors (100% Course Completion)",
                "BRIVIVEX Global Autonomous Academy • AI Certification Authority",
                "Director of Academic Certification",
                "Autonomous AI Credentialing Board",
                "Official Verifiable Digital Credential • Tamper-Evident SHA-256 Signature");
    }

    /**
     * In SQL LIKE the underscore matches any single character, so the query can return more than
     * the eleven keys. Only the named keys are looked up below, so any extra rows are ignored.
     */
    public static CertificateTemplate loadTemplate() {
        CertificateTemplate def = defaultTemplate();
        Map<String, String> map = new LinkedHashMap<>();
        // Any failure while connecting or reading is swallowed. Rows read before the failure stay
        // in the map, and the defaults fill in everything else.
        try (Connection c = Database.connect();
             PreparedStatement p = c.prepareStatement("SELECT setting_key, setting_value FROM saas_settings WHERE setting_key LIKE 'cert_%'");
             ResultSet r = p.executeQuery()) {
            while (r.next()) {
                map.put(r.getString(1), r.getString(2));
            }
        } catch (Exception ignored) {}

        // No stored rows means the default instance is returned unchanged.
        if (map.isEmpty()) return def;

        // Each field falls back on its own. For example, if only cert_title is stored as "
        // Diploma ", the title becomes "Diploma" and all other fields keep their defaults.
        return new CertificateTemplate(
                cleanOrDefault(map.get("cert_academy_name"), def.academyName()),
                cleanOrDefault(map.get("cert_title"), def.certificateTitle()),
                cleanOrDefault(map.get("cert_subtitle"), def.subtitle()),
                cleanOrDefault(map.get("cert_presentation_header"), def.presentationHeader()),
                cleanOrDefault(map.get("cert_body_statement"), def.bodyStatement()),
                cleanOrDefault(map.get("cert_ai_prefix"), def.aiCommendationPrefix()),
                cleanOrDefault(map.get("cert_grade_text"), def.gradeText()),
                cleanOrDefault(map.get("cert_issuer_name"), def.issuerName()),
                cleanOrDefault(map.get("cert_signatory_title"), def.signatoryTitle()),
                cleanOrDefault(map.get("cert_signatory_name"), def.signatoryName()),
                cleanOrDefault(map.get("cert_footer_text"), def.footerText()));
    }

    /**
     * Returns the default for null or whitespace-only input. Otherwise it returns the trimmed
     * value.
     */
    private static String cleanOrDefault(String val, String def) {
        return (val == null || val.trim().isEmpty()) ? def : val.trim();
    }

    /**
     * The admin check runs before any database work, so a non-admin or null actor changes nothing.
     * All eleven keys are written every time. A null field is stored as an empty string, which
     * loadTemplate later turns back into the default.
     */
    public static void saveTemplate(User actor, CertificateTemplate template) throws SQLException {
        if (actor == null || !actor.isAdmin()) {
            throw new SecurityException("Admin privileges required to customize certificate templates.");
        }
        // These keys must match the ones loadTemplate reads. The LinkedHashMap writes them in this
        // fixed order.
        Map<String, String> entries = new LinkedHashMap<>();
        entries.put("cert_academy_name", template.academyName());
        entries.put("cert_title", template.certificateTitle());
        entries.put("cert_subtitle", template.subtitle());
        entries.put("cert_presentation_header", template.presentationHeader());
        entries.put("cert_body_statement", template.bodyStatement());
        entries.put("cert_ai_prefix", template.aiCommendationPrefix());
        entries.put("cert_grade_text", template.gradeText());
        entries.put("cert_issuer_name", template.issuerName());
        entries.put("cert_signatory_title", template.signatoryTitle());
        entries.put("cert_signatory_name", template.signatoryName());
        entries.put("cert_footer_text", template.footerText());

        try (Connection c = Database.connect()) {
            // Turning off autocommit makes the eleven upserts commit together or not at all.
            c.setAutoCommit(false);
            // ON CONFLICT(setting_key) needs setting_key to be unique. A new key is inserted, and
            // an existing key gets its value overwritten and updated_at refreshed.
            try (PreparedStatement ps = c.prepareStatement(
                    "INSERT INTO saas_settings(setting_key, setting_value, updated_at) VALUES(?,?,CURRENT_TIMESTAMP) " +
                    "ON CONFLICT(setting_key) DO UPDATE SET setting_value=excluded.setting_value, updated_at=CURRENT_TIMESTAMP")) {
                for (Map.Entry<String, String> e : entries.entrySet()) {
                    ps.setString(1, e.getKey());
                    ps.setString(2, e.getValue() == null ? "" : e.getValue().trim());
                    ps.executeUpdate();
                }
                c.commit();
            } catch (SQLException ex) {
                // Rolling back undoes the upserts already run in this loop, and the original
                // exception is then passed on to the caller.
                c.rollback();
                throw ex;
            } finally {
                // This runs on both success and failure, putting the connection back into
                // autocommit mode before it is closed.
                c.setAutoCommit(true);
            }
        }
    }

    /**
     * userId only feeds the id string and is not checked. A blank category is kept as given, and
     * only a null category is replaced.
     */
    public static Certificate createCertificate(long userId, String studentName, String courseTitle, String category, int durationHours, String language) {
        // Null or blank names get fixed placeholder texts, so the id, the signature and the
        // rendered text never contain null.
        String cleanStudent = (studentName == null || studentName.isBlank()) ? "Distinguished Learner" : studentName.trim();
        String cleanCourse = (courseTitle == null || courseTitle.isBlank()) ? "Software Engineering Path" : courseTitle.trim();
        String cleanLang = (language == null || language.isBlank()) ? "Programming" : language.trim();

        // Fixing the English locale keeps the month name the same whatever the default locale is,
        // so the signed text and the year slice stay stable.
        String dateStr = LocalDate.now().format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.ENGLISH));
        // The id is "BRIVIVEX-", then the last four characters of dateStr, which are the year
        // because the pattern ends in yyyy. Next comes the language, uppercased with everything
        // outside A-Z and 0-9 removed ("C++" becomes "C", "Node.js" becomes "NODEJS"). Last comes
        // userId, followed directly by four hex digits with no separator.
        String rawId = "BRIVIVEX-" + dateStr.substring(dateStr.length() - 4) + "-" +
                       cleanLang.toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]", "") + "-" +
                       userId + String.format("%04X", Math.abs(cleanCourse.hashCode() % 65535));

        // The signature covers only the id, student, course and date. Language enters only through
        // the id, and category, hours and skills are not covered at all.
        String rawData = rawId + "|" + cleanStudent + "|" + cleanCourse + "|" + dateStr;
        // Only the first 16 hex characters of the signature output are kept. They are uppercased
        // and later shown with the "SHA256:" prefix.
        String sha256 = generateSha256(rawData).substring(0, 16).toUpperCase(Locale.ROOT);

        List<String> skills = generateSkills(cleanLang, category);
        String aiCommendation = generateAiCommendation(cleanLang, cleanCourse, cleanStudent);
        // The template is read here only for the grade and issuer texts, which stay frozen in the
        // record.
        CertificateTemplate tmpl = loadTemplate();

        return new Certificate(
                rawId,
                cleanStudent,
                cleanCourse,
                cleanLang,
                category == null ? "General Programming" : category,
                Math.max(1, durationHours),
                dateStr,
                tmpl.gradeText(),
                skills,
                aiCommendation,
                "SHA256:" + sha256,
                tmpl.issuerName());
    }

    /**
     * The language is lowercased and checked against the branches in order, and the first match
     * wins. "JavaScript" therefore gets the script text, because that branch runs before the plain
     * "java" check. A null language becomes "software", which matches no branch and falls through
     * to the general text. The general text is the only one that uses courseTitle.
     */
    public static String generateAiCommendation(String language, String courseTitle, String studentName) {
        String lang = (language == null ? "software" : language).toLowerCase(Locale.ROOT);
        if (lang.contains("python")) {
            return "Awarded to " + studentName + " for demonstrating superior proficiency in Pythonic software architecture, dynamic data structures, clean functional pipelines, and algorithmic efficiency. Certified as ready for production data science, automation, and backend engineering.";
        } else if (lang.contains("javascript") || lang.contains("typescript") || lang.contains("js") || lang.contains("ts")) {
            return "Awarded to " + studentName + " for mastering modern ECMAScript asynchronous patterns, event-driven reactive design, modular component architecture, and full-stack software development.";
        } else if (lang.contains("java")) {
            return "Awarded to " + studentName + " for exemplary mastery of Java object-oriented principles, type-safe generic architecture, memory management, and enterprise application reliability.";
        } else if (lang.contains("c++") || lang.contains("cpp") || lang.equals("c")) {
            return "Awarded to " + studentName + " for exceptional competence in low-level systems programming, deterministic memory lifecycles, pointer mechanics, and high-performance computational logic.";
        } else if (lang.contains("rust")) {
            return "Awarded to " + studentName + " for mastering fearless concurrency, zero-cost abstractions, borrow-checker semantics, and memory-safe systems engineering.";
        } else if (lang.contains("go") || lang.contains("golang")) {
            return "Awarded to " + studentName + " for outstanding capability in concurrent microservice design, goroutine orchestration, channels, and cloud-native software architecture.";
        } else if (lang.contains("sql")) {
            return "Awarded to " + studentName + " for rigorous competence in relational database design, relational algebra, performant query indexing, ACID transactions, and data warehousing.";
        } else if (lang.contains("kotlin")) {
            return "Awarded to " + studentName + " for mastering modern expressive programming, coroutine concurrency, null-safe architecture, and multiplatform engineering.";
        } else if (lang.contains("swift")) {
            return "Awarded to " + studentName + " for proven excellence in protocol-oriented software design, swift modern syntax, ARC memory management, and cross-platform native software.";
        }
        return "Awarded to " + studentName + " for completing all rigorous curriculum modules, rubric coding challenges, and knowledge verification checkpoints in " + courseTitle + ". The candidate demonstrated exceptional dedication to automated self-study and clean code mastery.";
    }

    /**
     * Each branch returns an immutable five-entry list. "script" is checked before "java", so
     * JavaScript and TypeScript get the script list. Languages without a branch, including Go,
     * Kotlin and Swift, get the generic list with the language text in front. For example, "Ruby"
     * gives "Ruby Syntax & Semantics".
     */
    private static List<String> generateSkills(String language, String category) {
        String l = language == null ? "" : language.toLowerCase(Locale.ROOT);
        if (l.contains("python")) return List.of("Python 3 Idiomatic Syntax", "List & Dict Comprehensions", "Functional Generators & Lambdas", "Algorithmic Problem Solving", "Modular Package Architecture");
        if (l.contains("script")) return List.of("Asynchronous Promises & Async/Await", "Closures & Scope Mechanics", "ES6+ Modular Standards", "DOM & API Integration", "Event-Driven Programming");
        if (l.contains("java")) return List.of("Java 21 Modern Syntax", "Object-Oriented Design Patterns", "Collections & Streams API", "Exception Handling & Safety", "Type-Safe Enterprise Architecture");
        if (l.contains("rust")) return List.of("Ownership & Borrow Checker", "Zero-Cost Abstractions", "Pattern Matching & Enums", "Thread Safety & Concurrency", "Native Cargo Systems");
        if (l.contains("c++") || l.contains("cpp") || l.equals("c")) return List.of("Manual Memory Management", "Pointers & Reference Semantics", "RAII & Smart Pointers", "Templates & Metaprogramming", "High-Performance Optimization");
        if (l.contains("sql")) return List.of("Relational Table Architecture", "Complex JOINs & Subqueries", "Aggregations & Grouping", "Indexing & Query Optimization", "ACID Data Integrity");
        return List.of(language + " Syntax & Semantics", "Control Flow & Conditional Logic", "Reusable Modular Functions", "Data Structure Manipulation", "Rubric-Verified Coding Standards");
    }

    /**
     * Paints a fixed 1920×1080 ARGB canvas from back to front: background, grid, frames, corners,
     * logo, template and certificate texts, commendation box, skill pills, footer and seal. Each
     * later draw covers the earlier ones. All positions are fixed pixel values, and text is not
     * resized to fit. The Graphics2D is disposed at the end, and the caller owns the returned
     * image.
     */
    public static BufferedImage generateImage(Certificate cert) {
        int width = 1920;
        int height = 1080;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = image.createGraphics();

        // Enable high-quality antialiasing
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);

        // 1. Background diagonal gradient (deep navy)
        GradientPaint bg = new GradientPaint(0, 0, new Color(11, 19, 43), width, height, new Color(6, 9, 19));
        g2.setPaint(bg);
        g2.fillRect(0, 0, width, height);

        // 2. Subtle Grid background lines
        g2.setColor(new Color(56, 189, 248, 10));
        // The grid has a 60-pixel step, giving 32 vertical lines (x 0 to 1860) and 18 horizontal
        // lines (y 0 to 1020). Alpha 10 keeps them faint.
        for (int i = 0; i < width; i += 60) {
            g2.drawLine(i, 0, i, height);
        }
        for (int j = 0; j < height; j += 60) {
            g2.drawLine(0, j, width, j);
        }

        // 3. Double Border Frames (Sky Blue + Amber accent)
        g2.setColor(new Color(56, 189, 248, 180));
        g2.setStroke(new BasicStroke(6f));
        // The outer frame is inset 40 px on every side, making it 1840×1000. The amber frame below
        // is inset 56 px.
        g2.drawRoundRect(40, 40, width - 80, height - 80, 24, 24);

        g2.setColor(new Color(245, 158, 11, 150)); // accent amber
        g2.setStroke(new BasicStroke(2f));
        g2.drawRoundRect(56, 56, width - 112, height - 112, 16, 16);

        // 4. Corner filigree
        drawCornerFiligree(g2, 56, 56, 36, true, true);
        drawCornerFiligree(g2, width - 56, 56, 36, false, true);
        drawCornerFiligree(g2, 56, height - 56, 36, true, false);
        drawCornerFiligree(g2, width - 56, height - 56, 36, false, false);

        // 5. Brand logo
        BufferedImage logo = loadBrandLogo();
        int logoSize = 80;
        // (1920 − 80) / 2 = 920 centres the 80-pixel logo.
        int logoX = (width - logoSize) / 2;
        int logoY = 75;
        if (logo != null) {
            g2.drawImage(logo, logoX, logoY, logoSize, logoSize, null);
        }

        // The template is read at render time, so these headings follow the settings stored now,
        // not those stored at creation.
        CertificateTemplate tmpl = loadTemplate();

        // Ribbon badge with the academy name
        int ribbonY = 168;
        String academyText = tmpl.academyName().toUpperCase(Locale.ROOT);
        g2.setFont(new Font("Segoe UI", Font.BOLD, 14));
        FontMetrics fmRibbon = g2.getFontMetrics();
        // The pill is the text width plus 40 px, which leaves 20 px on each side to match the
        // drawString offset. The baseline sits 19 px into the 28-px-high pill.
        int ribbonW = fmRibbon.stringWidth(academyText) + 40;
        int ribbonH = 28;
        int ribbonX = (width - ribbonW) / 2;
        g2.setColor(new Color(56, 189, 248, 25));
        g2.fillRoundRect(ribbonX, ribbonY, ribbonW, ribbonH, 18, 18);
        g2.setColor(new Color(56, 189, 248, 180));
        g2.setStroke(new BasicStroke(1.5f));
        g2.drawRoundRect(ribbonX, ribbonY, ribbonW, ribbonH, 18, 18);
        g2.setColor(new Color(56, 189, 248));
        g2.drawString(academyText, ribbonX + 20, ribbonY + 19);

        // Main Certificate Header
        g2.setFont(new Font("Segoe UI", Font.BOLD, 44));
        g2.setColor(Color.WHITE);
        drawCenteredString(g2, tmpl.certificateTitle().toUpperCase(Locale.ROOT), width, 245);

        g2.setFont(new Font("Segoe UI", Font.ITALIC, 16));
        g2.setColor(new Color(148, 163, 184));
        drawCenteredString(g2, tmpl.subtitle(), width, 280);

        // 6. Presentation Statement
        g2.setFont(new Font("Segoe UI", Font.BOLD, 13));
        g2.setColor(new Color(148, 163, 184));
        drawCenteredString(g2, tmpl.presentationHeader().toUpperCase(Locale.ROOT), width, 335);

        // Student name
        g2.setFont(new Font("Segoe UI", Font.BOLD, 48));
        g2.setColor(new Color(248, 250, 252));
        drawCenteredString(g2, cert.studentName(), width, 400);

        // Center line separator below student name
        int nameW = Math.max(340, g2.getFontMetrics().stringWidth(cert.studentName()) + 80);
        int lineStartX = (width - nameW) / 2;
        int lineY = 418;
        g2.setColor(new Color(56, 189, 248, 160));
        g2.setStroke(new BasicStroke(2f));
        g2.drawLine(lineStartX, lineY, lineStartX + nameW, lineY);

        // diamond ornament in center of separator line
        int midX = width / 2;
        // A 12-px diamond is centred at width / 2 on the separator line.
        Polygon diamond = new Polygon();
        diamond.addPoint(midX, lineY - 6);
        diamond.addPoint(midX + 6, lineY);
        diamond.addPoint(midX, lineY + 6);
        diamond.addPoint(midX - 6, lineY);
        g2.setColor(new Color(245, 158, 11));
        g2.fill(diamond);

        // 7. Course Narrative statement
        g2.setFont(new Font("Segoe UI", Font.PLAIN, 15));
        g2.setColor(new Color(203, 213, 225));
        drawCenteredString(g2, tmpl.bodyStatement(), width, 455);

        // Course title
        g2.setFont(new Font("Segoe UI", Font.BOLD, 34));
        g2.setColor(new Color(56, 189, 248));
        drawCenteredString(g2, cert.courseTitle(), width, 500);

        // 8. Ribbon box for AI Commendation
        int boxW = 1360;
        int boxH = 92;
        int boxX = (width - boxW) / 2;
        int boxY = 535;
        g2.setColor(new Color(15, 23, 42, 230));
        g2.fillRoundRect(boxX, boxY, boxW, boxH, 14, 14);
        g2.setColor(new Color(30, 41, 59));
        g2.setStroke(new BasicStroke(1f));
        g2.drawRoundRect(boxX, boxY, boxW, boxH, 14, 14);
        g2.setColor(new Color(56, 189, 248));
        g2.fillRoundRect(boxX, boxY, 6, boxH, 6, 6); // left sky-blue stripe

        g2.setFont(new Font("Segoe UI", Font.BOLD, 13));
        g2.setColor(new Color(56, 189, 248));
        g2.drawString(tmpl.aiCommendationPrefix().toUpperCase(Locale.ROOT), boxX + 22, boxY + 28);
        g2.setFont(new Font("Segoe UI", Font.PLAIN, 14));
        g2.setColor(new Color(226, 232, 240));
        // Wrapped lines start at baseline 587 and move down 20 px per line. The number of lines is
        // not limited.
        drawWrappedText(g2, cert.aiCommendation(), boxX + 22, boxY + 52, boxW - 44, 20);

        // 9. Skill tags pill setup
        drawSkillPills(g2, cert.skillsMastered(), width, 658);

        // 10. Footer column details
        int footerY = 750;
        // Left column: issue date, honors status and hours
        g2.setFont(new Font("Segoe UI", Font.PLAIN, 14));
        g2.setColor(new Color(148, 163, 184));
        g2.drawString("Issue Date:", 120, footerY);
        g2.setColor(Color.WHITE);
        g2.setFont(new Font("Segoe UI", Font.BOLD, 14));
        g2.drawString(cert.issueDate(), 220, footerY);

        g2.setFont(new Font("Segoe UI", Font.PLAIN, 14));
        g2.setColor(new Color(148, 163, 184));
        g2.drawString("Honors Status:", 120, footerY + 28);
        g2.setColor(new Color(52, 211, 153)); // success green
        g2.setFont(new Font("Segoe UI", Font.BOLD, 14));
        g2.drawString(cert.grade(), 220, footerY + 28);

        g2.setFont(new Font("Segoe UI", Font.PLAIN, 14));
        g2.setColor(new Color(148, 163, 184));
        g2.drawString("Curriculum Effort:", 120, footerY + 56);
        g2.setColor(Color.WHITE);
        g2.setFont(new Font("Segoe UI", Font.BOLD, 14));
        g2.drawString(cert.durationHours() + " Hours of Verified Code Mastery", 240, footerY + 56);

        // Center column: official seal
        drawOfficialSeal(g2, width / 2, footerY + 30);

        // Right column: ID, Authority, Digital Hash
        int rightX = width - 560;
        g2.setFont(new Font("Segoe UI", Font.PLAIN, 14));
        g2.setColor(new Color(148, 163, 184));
        g2.drawString("Certificate ID:", rightX, footerY);
        g2.setColor(new Color(56, 189, 248));
        g2.setFont(new Font("Segoe UI", Font.BOLD, 14));
        g2.drawString(cert.certificateId(), rightX + 110, footerY);

        g2.setFont(new Font("Segoe UI", Font.PLAIN, 13));
        g2.setColor(new Color(148, 163, 184));
        g2.drawString("Authority: " + cert.issuer(), rightX, footerY + 28);

        g2.setFont(new Font("Monospaced", Font.PLAIN, 12));
        g2.setColor(new Color(100, 116, 139));
        g2.drawString("Digital Signature: " + cert.verificationHash(), rightX, footerY + 56);

        // Disposing frees the drawing context only. The image keeps its pixels and can still be
        // encoded.
        g2.dispose();
        return image;
    }

    /**
     * Renders a fresh image and encodes it to PNG in memory. Nothing is written to disk.
     */
    public static byte[] generatePngBytes(Certificate cert) throws IOException {
        BufferedImage image = generateImage(cert);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ImageIO.write(image, "png", baos);
        return baos.toByteArray();
    }

    /**
     * Parent directories are created first, so writing into a directory that does not exist yet
     * does not fail.
     */
    public static Path saveImageAsPng(Certificate cert, Path destPath) throws IOException {
        BufferedImage image = generateImage(cert);
        Files.createDirectories(destPath.getParent());
        ImageIO.write(image, "png", destPath.toFile());
        return destPath;
    }

    /**
     * (x, y) is the corner point. Each arm runs size px inward: +x when left and +y when top. For
     * example, the top-right call (1864, 56, 36, false, true) draws arms to x 1828 and y 92 and
     * puts the dot at (1858, 62).
     */
    private static void drawCornerFiligree(Graphics2D g2, int x, int y, int size, boolean left, boolean top) {
        int x2 = left ? x + size : x - size;
        int y2 = top ? y + size : y - size;

        g2.setColor(new Color(56, 189, 248, 200));
        g2.setStroke(new BasicStroke(2.5f));
        g2.drawLine(x, y, x2, y);
        g2.drawLine(x, y, x, y2);

        // Dot ornament just inside the corner
        int xInner = left ? x + 6 : x - 6;
        int yInner = top ? y + 6 : y - 6;
        g2.setColor(new Color(245, 158, 11, 200));
        g2.fillOval(xInner - 3, yInner - 3, 6, 6);
    }

    /**
     * Stays null while no image could be read, so each rendering searches again until one
     * succeeds. Volatile lets threads outside the lock see the value set inside it.
     */
    private static volatile BufferedImage cachedOfficialSeal = null;

    /**
     * Uses double-checked locking: the second check inside the lock stops two threads from loading
     * and processing the image twice. Classpath resources are tried first, then paths relative to
     * the working directory. The first image that decodes is processed once and cached.
     */
    private static BufferedImage loadOfficialSeal() {
        if (cachedOfficialSeal != null) return cachedOfficialSeal;
        synchronized (CertificateService.class) {
            if (cachedOfficialSeal != null) return cachedOfficialSeal;
            BufferedImage raw = null;
            String[] resPaths = { "/images/brivivex-seal.jpg", "/images/1.jpg", "/images/brivivex-icon-256.png" };
            for (String p : resPaths) {
                try (InputStream in = CertificateService.class.getResourceAsStream(p)) {
                    if (in != null) {
                        // ImageIO.read returns null when no reader accepts the data, and the loop
                        // then moves on to the next path.
                        raw = ImageIO.read(in);
                        if (raw != null) break;
                    }
                } catch (Exception ignored) {}
            }
            if (raw == null) {
                Path[] diskPaths = {
                    Path.of("1.jpg"),
                    Path.of("src/main/resources/images/1.jpg"),
                    Path.of("src/main/resources/images/brivivex-seal.jpg"),
                    Path.of("src/main/resources/images/brivivex-icon-256.png")
                };
                for (Path dp : diskPaths) {
                    if (Files.exists(dp)) {
                        try {
                            raw = ImageIO.read(dp.toFile());
                            if (raw != null) break;
                        } catch (Exception ignored) {}
                    }
                }
            }
            if (raw != null) {
                cachedOfficialSeal = processSealTransparency(raw);
            }
            return cachedOfficialSeal;
        }
    }

    /**
     * Make the near-white background of the seal image mostly transparent.
     */
    private static BufferedImage processSealTransparency(BufferedImage src) {
        // Every pixel starts fully opaque. Pixels whose red, green and blue all exceed 232 get
        // alpha = min(255, 12 × their smallest distance from 255). Pure white becomes fully
        // transparent, and (250, 245, 240) gets 12 × 5 = 60. At 233 the result is 264, which caps
        // at 255. Any alpha in the source is dropped.
        int w = src.getWidth();
        int h = src.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = src.getRGB(x, y);
                int r = (rgb >> 16) & 0xFF;
                int g = (rgb >> 8) & 0xFF;
                int b = rgb & 0xFF;
                if (r > 232 && g > 232 && b > 232) {
                    int diff = Math.min(255 - r, Math.min(255 - g, 255 - b));
                    int alpha = Math.min(255, diff * 12);
                    out.setRGB(x, y, (alpha << 24) | (r << 16) | (g << 8) | b);
                } else {
                    out.setRGB(x, y, 0xFF000000 | (r << 16) | (g << 8) | b);
                }
            }
        }
        return out;
    }

    /**
     * The seal is scaled to 220 px wide with its aspect ratio kept, so a 400×300 image becomes
     * 220×165. Both the corona and the image sit 8 px below cy. Without an image, the painted seal
     * with radius 52 is drawn instead.
     */
    private static void drawOfficialSeal(Graphics2D g2, int cx, int cy) {
        BufferedImage seal = loadOfficialSeal();
        if (seal != null) {
            int targetW = 220;
            int targetH = (int) Math.round((double) seal.getHeight() / seal.getWidth() * targetW);
            int sx = cx - targetW / 2;
            int sy = cy - targetH / 2 + 8;

            // Soft gold corona
            for (int r = 80; r > 30; r -= 10) {
                g2.setColor(new Color(245, 158, 11, Math.max(8, (80 - r) * 2)));
                g2.fillOval(cx - r, cy - r + 8, r * 2, r * 2);
            }
            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            g2.drawImage(seal, sx, sy, targetW, targetH, null);
            return;
        }

        drawEmbossedGoldSeal(g2, cx, cy, 52);
    }

    /**
     * The burst has 48 vertices at steps of π/24 (7.5°), alternating between 1.08 and 0.88 of the
     * radius. For radius 52 that is about 56.2 and 45.8. The 52-px disc filled afterwards covers
     * the inner vertices, so only the tips of the 24 points stay visible around its edge.
     */
    private static void drawEmbossedGoldSeal(Graphics2D g2, int cx, int cy, int radius) {
        // Star-shaped burst behind the seal
        int points = 24;
        Path2D star = new Path2D.Double();
        double innerR = radius * 0.88;
        double outerR = radius * 1.08;
        for (int i = 0; i < points * 2; i++) {
            double angle = i * Math.PI / points;
            double r = (i % 2 == 0) ? outerR : innerR;
            double x = cx + r * Math.cos(angle);
            double y = cy + r * Math.sin(angle);
            if (i == 0) star.moveTo(x, y);
            else star.lineTo(x, y);
        }
        star.closePath();

        // Outer dark gold star
        g2.setColor(new Color(217, 119, 6));
        g2.fill(star);
        g2.setColor(new Color(245, 158, 11));
        g2.setStroke(new BasicStroke(1.5f));
        g2.draw(star);

        // Core gold seal circle gradient
        GradientPaint goldGrad = new GradientPaint(cx - radius, cy - radius, new Color(251, 191, 36), cx + radius, cy + radius, new Color(180, 83, 9));
        g2.setPaint(goldGrad);
        g2.fillOval(cx - radius, cy - radius, radius * 2, radius * 2);

        // inner cream core ring
        g2.setColor(new Color(254, 243, 199));
        g2.setStroke(new BasicStroke(1.5f));
        g2.drawOval(cx - radius + 5, cy - radius + 5, (radius - 5) * 2, (radius - 5) * 2);

        // Star glyph inside seal
        g2.setColor(new Color(11, 19, 43));
        g2.setFont(new Font("Segoe UI", Font.BOLD, 22));
        FontMetrics fm = g2.getFontMetrics();
        String starChar = "★";
        int sw = fm.stringWidth(starChar);
        // Half the glyph width is subtracted to centre the star horizontally. The +7 lowers the
        // baseline so the glyph sits near the middle of the disc.
        g2.drawString(starChar, cx - sw / 2, cy + 7);

        // label under seal
        g2.setFont(new Font("Segoe UI", Font.BOLD, 10));
        g2.setColor(new Color(245, 158, 11));
        String authText = "OFFICIAL AI VERIFIED";
        int tw = g2.getFontMetrics().stringWidth(authText);
        // The label baseline sits 18 px below the bottom of the disc.
        g2.drawString(authText, cx - tw / 2, cy + radius + 18);
    }

    /**
     * Every pill is measured before any is drawn, so the whole row can be centred. Each pill is
     * its text width + 20 px wide, with 10-px gaps. For example, widths 100, 120 and 90 give a
     * total of 330 and a start x of (1920 − 330) / 2 = 795. Pills never wrap to a second row, and
     * a null or empty list draws nothing.
     */
    private static void drawSkillPills(Graphics2D g2, List<String> skills, int width, int startY) {
        if (skills == null || skills.isEmpty()) return;
        g2.setFont(new Font("Segoe UI", Font.BOLD, 12));
        FontMetrics fm = g2.getFontMetrics();

        // Measure total width
        int totalW = 0;
        int[] widths = new int[skills.size()];
        for (int i = 0; i < skills.size(); i++) {
            widths[i] = fm.stringWidth("✦ " + skills.get(i)) + 20;
            totalW += widths[i] + 10;
        }
        // The loop added a gap after every pill, so one gap is taken off to count only the gaps
        // between pills.
        totalW -= 10; // remove trailing space

        int curX = (width - totalW) / 2;
        for (int i = 0; i < skills.size(); i++) {
            int w = widths[i];
            int h = 26;
            g2.setColor(new Color(56, 189, 248, 25));
            g2.fillRoundRect(curX, startY, w, h, 8, 8);
            g2.setColor(new Color(56, 189, 248, 120));
            g2.setStroke(new BasicStroke(1f));
            g2.drawRoundRect(curX, startY, w, h, 8, 8);
            g2.setColor(new Color(186, 230, 253));
            g2.drawString("✦ " + skills.get(i), curX + 10, startY + 18);
            curX += w + 10;
        }
    }

    /**
     * Centres the text with the current font's metrics. Text wider than width gets a negative x
     * and spills past both edges.
     */
    private static void drawCenteredString(Graphics2D g2, String text, int width, int y) {
        FontMetrics fm = g2.getFontMetrics();
        int x = (width - fm.stringWidth(text)) / 2;
        g2.drawString(text, x, y);
    }

    /**
     * Greedy word wrap: words are added while the measured line stays within maxWidth. When the
     * next word would overflow, the finished line is drawn and the baseline moves down lineHeight.
     * The text is split on single spaces. Null or blank text draws nothing.
     */
    private static void drawWrappedText(Graphics2D g2, String text, int x, int y, int maxWidth, int lineHeight) {
        if (text == null || text.isBlank()) return;
        FontMetrics fm = g2.getFontMetrics();
        String[] words = text.split(" ");
        StringBuilder currentLine = new StringBuilder();
        int curY = y;
        for (String word : words) {
            String testLine = currentLine.length() == 0 ? word : currentLine + " " + word;
            if (fm.stringWidth(testLine) > maxWidth) {
                g2.drawString(currentLine.toString(), x, curY);
                currentLine = new StringBuilder(word);
                curY += lineHeight;
            } else {
                currentLine = new StringBuilder(testLine);
            }
        }
        // After the loop the last line is still in the builder and has not been drawn, so it is
        // drawn here.
        if (currentLine.length() > 0) {
            g2.drawString(currentLine.toString(), x, curY);
        }
    }

    /**
     * Tries two classpath resources, then a path relative to the working directory. When a
     * resource exists, its read result is returned directly, even null. The next source is tried
     * only when a resource is missing or reading throws.
     */
    private static BufferedImage loadBrandLogo() {
        try (InputStream in = CertificateService.class.getResourceAsStream("/images/brivivex-icon-256.png")) {
            if (in != null) return ImageIO.read(in);
        } catch (Exception ignored) {}

        try (InputStream in = CertificateService.class.getResourceAsStream("/images/brivivex-icon.png")) {
            if (in != null) return ImageIO.read(in);
        } catch (Exception ignored) {}

        Path diskPath = Path.of("src/main/resources/images/brivivex-icon-256.png");
        if (Files.exists(diskPath)) {
            try {
                return ImageIO.read(diskPath.toFile());
            } catch (Exception ignored) {}
        }
        return null;
    }

    /**
     * Produces one standalone HTML page with inline CSS and no external files. Every text value
     * goes through escapeHtml. The layout is separate from the PNG layout: it uses a 1000-px
     * container and a CSS circle instead of the seal image. The print rules turn the page
     * background white. cert.skillsMastered() must not be null, because the loop reads it
     * directly.
     */
    public static String generateHtml(Certificate cert) {
        StringBuilder skillsHtml = new StringBuilder();
        for (String skill : cert.skillsMastered()) {
            skillsHtml.append("<span class='skill-pill'>✦ ").append(escapeHtml(skill)).append("</span> ");
        }
        CertificateTemplate tmpl = loadTemplate();

        StringBuilder sb = new StringBuilder();
        // The hours value is an int and is appended without escaping. Every string value,
        // including the title in the head, is escaped first.
        sb.append("<!DOCTYPE html>\n")
          .append("<html lang=\"en\">\n")
          .append("<head>\n")
          .append("<meta charset=\"UTF-8\">\n")
          .append("<title>").append(escapeHtml(cert.studentName())).append(" - ").append(escapeHtml(tmpl.certificateTitle())).append("</title>\n")
          .append("<style>\n")
          .append("  @page { size: landscape; margin: 0; }\n")
          .append("  body {\n")
          .append("    margin: 0;\n")
          .append("    padding: 30px;\n")
          .append("    background: #060913;\n")
          .append("    font-family: 'Segoe UI', -apple-system, BlinkMacSystemFont, Roboto, sans-serif;\n")
          .append("    color: #F8FAFC;\n")
          .append("    display: flex;\n")
          .append("    justify-content: center;\n")
          .append("    align-items: center;\n")
          .append("    min-height: 100vh;\n")
          .append("    box-sizing: border-box;\n")
          .append("  }\n")
          .append("  .cert-container {\n")
          .append("    width: 1000px;\n")
          .append("    background: linear-gradient(135deg, #0B132B 0%, #0F172A 50%, #0B132B 100%);\n")
          .append("    border: 12px double #38BDF8;\n")
          .append("    border-radius: 20px;\n")
          .append("    padding: 48px 56px;\n")
          .append("    box-sizing: border-box;\n")
          .append("    position: relative;\n")
          .append("    box-shadow: 0 25px 50px -12px rgba(0, 0, 0, 0.7), 0 0 40px rgba(56, 189, 248, 0.2);\n")
          .append("    text-align: center;\n")
          .append("  }\n")
          .append("  .corner-decor {\n")
          .append("    position: absolute;\n")
          .append("    width: 32px;\n")
          .append("    height: 32px;\n")
          .append("    border: 2px solid #F59E0B;\n")
          .append("  }\n")
          .append("  .corner-decor.tl { top: 12px; left: 12px; border-right: none; border-bottom: none; }\n")
          .append("  .corner-decor.tr { top: 12px; right: 12px; border-left: none; border-bottom: none; }\n")
          .append("  .corner-decor.bl { bottom: 12px; left: 12px; border-right: none; border-top: none; }\n")
          .append("  .corner-decor.br { bottom: 12px; right: 12px; border-left: none; border-top: none; }\n")
          .append("  .brand-badge {\n")
          .append("    display: inline-block;\n")
          .append("    background: rgba(56, 189, 248, 0.15);\n")
          .append("    border: 1px solid rgba(56, 189, 248, 0.4);\n")
          .append("    color: #38BDF8;\n")
          .append("    font-size: 11px;\n")
          .append("    font-weight: 800;\n")
          .append("    letter-spacing: 3px;\n")
          .append("    padding: 6px 18px;\n")
          .append("    border-radius: 99px;\n")
          .append("    text-transform: uppercase;\n")
          .append("    margin-bottom: 12px;\n")
          .append("  }\n")
          .append("  h1 {\n")
          .append("    font-size: 42px;\n")
          .append("    font-weight: 800;\n")
          .append("    margin: 0 0 4px 0;\n")
          .append("    background: linear-gradient(135deg, #FFFFFF 0%, #BAE6FD 100%);\n")
          .append("    -webkit-background-clip: text;\n")
          .append("    -webkit-text-fill-color: transparent;\n")
          .append("    letter-spacing: 1px;\n")
          .append("  }\n")
          .append("  .cert-sub {\n")
          .append("    color: #94A3B8;\n")
          .append("    font-size: 14px;\n")
          .append("    font-style: italic;\n")
          .append("    margin-bottom: 24px;\n")
          .append("  }\n")
          .append("  .presented-to {\n")
          .append("    color: #94A3B8;\n")
          .append("    font-size: 13px;\n")
          .append("    text-transform: uppercase;\n")
          .append("    letter-spacing: 2px;\n")
          .append("    margin-bottom: 6px;\n")
          .append("  }\n")
          .append("  .student-name {\n")
          .append("    font-size: 34px;\n")
          .append("    font-weight: 800;\n")
          .append("    color: #F8FAFC;\n")
          .append("    margin: 4px 0 16px 0;\n")
          .append("    text-shadow: 0 0 20px rgba(56, 189, 248, 0.4);\n")
          .append("    border-bottom: 2px solid rgba(56, 189, 248, 0.4);\n")
          .append("    display: inline-block;\n")
          .append("    padding-bottom: 4px;\n")
          .append("  }\n")
          .append("  .course-title {\n")
          .append("    font-size: 24px;\n")
          .append("    font-weight: 700;\n")
          .append("    color: #38BDF8;\n")
          .append("    margin: 12px 0 16px 0;\n")
          .append("  }\n")
          .append("  .commendation {\n")
          .append("    font-size: 14px;\n")
          .append("    line-height: 1.6;\n")
          .append("    color: #E2E8F0;\n")
          .append("    max-width: 800px;\n")
          .append("    margin: 0 auto 22px auto;\n")
          .append("    background: rgba(15, 23, 42, 0.6);\n")
          .append("    padding: 14px 20px;\n")
          .append("    border-radius: 10px;\n")
          .append("    border-left: 4px solid #38BDF8;\n")
          .append("  }\n")
          .append("  .skills-wrapper {\n")
          .append("    margin-bottom: 26px;\n")
          .append("  }\n")
          .append("  .skill-pill {\n")
          .append("    display: inline-block;\n")
          .append("    background: rgba(56, 189, 248, 0.12);\n")
          .append("    border: 1px solid rgba(56, 189, 248, 0.3);\n")
          .append("    color: #BAE6FD;\n")
          .append("    font-size: 12px;\n")
          .append("    font-weight: 600;\n")
          .append("    padding: 4px 10px;\n")
          .append("    border-radius: 6px;\n")
          .append("    margin: 3px 4px;\n")
          .append("  }\n")
          .append("  .footer {\n")
          .append("    display: flex;\n")
          .append("    justify-content: space-between;\n")
          .append("    align-items: flex-end;\n")
          .append("    margin-top: 24px;\n")
          .append("    padding-top: 18px;\n")
          .append("    border-top: 1px solid rgba(148, 163, 184, 0.2);\n")
          .append("    font-size: 12px;\n")
          .append("    color: #94A3B8;\n")
          .append("  }\n")
          .append("  .footer-col {\n")
          .append("    text-align: left;\n")
          .append("  }\n")
          .append("  .footer-col.right {\n")
          .append("    text-align: right;\n")
          .append("  }\n")
          .append("  .seal {\n")
          .append("    width: 64px;\n")
          .append("    height: 64px;\n")
          .append("    border-radius: 50%;\n")
          .append("    background: radial-gradient(circle, #38BDF8 0%, #0284C7 100%);\n")
          .append("    display: flex;\n")
          .append("    justify-content: center;\n")
          .append("    align-items: center;\n")
          .append("    color: #080D1A;\n")
          .append("    font-weight: 900;\n")
          .append("    font-size: 24px;\n")
          .append("    margin: 0 auto;\n")
          .append("    box-shadow: 0 0 15px rgba(56, 189, 248, 0.6);\n")
          .append("  }\n")
          .append("  .hash-code {\n")
          .append("    font-family: monospace;\n")
          .append("    color: #64748B;\n")
          .append("    font-size: 11px;\n")
          .append("  }\n")
          .append("  @media print {\n")
          .append("    body { background: #FFFFFF; color: #000000; padding: 0; }\n")
          .append("    .cert-container { box-shadow: none; border-color: #0284C7; }\n")
          .append("  }\n")
          .append("</style>\n")
          .append("</head>\n")
          .append("<body>\n")
          .append("<div class=\"cert-container\">\n")
          .append("  <div class=\"corner-decor tl\"></div>\n")
          .append("  <div class=\"corner-decor tr\"></div>\n")
          .append("  <div class=\"corner-decor bl\"></div>\n")
          .append("  <div class=\"corner-decor br\"></div>\n")
          .append("  \n")
          .append("  <div class=\"brand-badge\">").append(escapeHtml(tmpl.academyName())).append("</div>\n")
          .append("  <h1>").append(escapeHtml(tmpl.certificateTitle())).append("</h1>\n")
          .append("  <div class=\"cert-sub\">").append(escapeHtml(tmpl.subtitle())).append("</div>\n")
          .append("  \n")
          .append("  <div class=\"presented-to\">").append(escapeHtml(tmpl.presentationHeader())).append("</div>\n")
          .append("  <div class=\"student-name\">").append(escapeHtml(cert.studentName())).append("</div>\n")
          .append("  <div class=\"presented-to\">").append(escapeHtml(tmpl.bodyStatement())).append("</div>\n")
          .append("  <div class=\"course-title\">").append(escapeHtml(cert.courseTitle())).append("</div>\n")
          .append("  \n")
          .append("  <div class=\"commendation\">\n")
          .append("    <b>").append(escapeHtml(tmpl.aiCommendationPrefix())).append("</b> ").append(escapeHtml(cert.aiCommendation())).append("\n")
          .append("  </div>\n")
          .append("  \n")
          .append("  <div class=\"skills-wrapper\">\n")
          .append("    ").append(skillsHtml).append("\n")
          .append("  </div>\n")
          .append("  \n")
          .append("  <div class=\"footer\">\n")
          .append("    <div class=\"footer-col\">\n")
          .append("      <div><b>Issued:</b> ").append(escapeHtml(cert.issueDate())).append("</div>\n")
          .append("      <div><b>Status:</b> ").append(escapeHtml(cert.grade())).append("</div>\n")
          .append("      <div><b>Estimated Effort:</b> ").append(cert.durationHours()).append(" Hours of Guided Coding</div>\n")
          .append("    </div>\n")
          .append("    <div class=\"footer-col\" style=\"text-align:center;\">\n")
          .append("      <div class=\"seal\">★</div>\n")
          .append("      <div style=\"font-size:10px; margin-top:4px; font-weight:bold; letter-spacing:1px; color:#38BDF8;\">OFFICIAL AI VERIFIED</div>\n")
          .append("    </div>\n")
          .append("    <div class=\"footer-col right\">\n")
          .append("      <div><b>Certificate ID:</b> ").append(escapeHtml(cert.certificateId())).append("</div>\n")
          .append("      <div><b>Authority:</b> ").append(escapeHtml(cert.issuer())).append("</div>\n")
          .append("      <div class=\"hash-code\">").append(escapeHtml(cert.verificationHash())).append("</div>\n")
          .append("    </div>\n")
          .append("  </div>\n")
          .append("</div>\n")
          .append("</body>\n")
          .append("</html>\n");
        return sb.toString();
    }

    /**
     * Builds a plain-text version with 80-character rules and uppercased template headings. Skills
     * are joined as bullet lines, so an empty list leaves one bullet with nothing after it.
     * Nothing is escaped, because the output is not markup.
     */
    public static String generateText(Certificate cert) {
        CertificateTemplate tmpl = loadTemplate();
        return "================================================================================\n" +
               "             " + tmpl.academyName().toUpperCase(Locale.ROOT) + " — " + tmpl.certificateTitle().toUpperCase(Locale.ROOT) + "\n" +
               "================================================================================\n\n" +
               "  " + tmpl.presentationHeader().toUpperCase(Locale.ROOT) + "\n\n" +
               "      " + cert.studentName() + "\n\n" +
               "  " + tmpl.bodyStatement().toUpperCase(Locale.ROOT) + "\n\n" +
               "      " + cert.courseTitle() + " (" + cert.durationHours() + " Hours)\n\n" +
               "--------------------------------------------------------------------------------\n" +
               "  " + tmpl.aiCommendationPrefix() + "\n" +
               "  " + cert.aiCommendation() + "\n\n" +
               "  KEY COMPETENCIES VERIFIED:\n" +
               "  • " + String.join("\n  • ", cert.skillsMastered()) + "\n\n" +
               "  ISSUE DATE      : " + cert.issueDate() + "\n" +
               "  HONORS LEVEL    : " + cert.grade() + "\n" +
               "  CERTIFICATE ID  : " + cert.certificateId() + "\n" +
               "  DIGITAL HASH    : " + cert.verificationHash() + "\n" +
               "  ISSUING BODY    : " + cert.issuer() + "\n" +
               "================================================================================\n";
    }

    /**
     * Each byte from the server's sign call becomes two lowercase hex characters. If that call
     * throws, the fallback is the hex form of the input's hashCode, which is at most 8 characters.
     */
    private static String generateSha256(String data) {
        try {
            // HMAC-SHA256 under the central server's signing key, so the printed fields alone
            // cannot give a matching signature.
            return HexFormat.of().formatHex(BriviVexServer.sign(data));
        } catch (Exception e) {
            return Integer.toHexString(data.hashCode());
        }
    }

    /**
     * The ampersand is replaced first, so the entities added afterwards are not escaped again. For
     * example, "<a&b>" becomes "&lt;a&amp;b&gt;". Single quotes pass through unchanged, and null
     * becomes an empty string.
     */
    private static String escapeHtml(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
