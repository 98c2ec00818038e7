/*
 * Reads badge definitions from the achievements table, marks which ones a given user has earned,
 * and renders any badge as a 600x600 PNG medal. userBadges left-joins user_achievements and
 * attaches a short verification hash to each badge. generateBadgeImage draws the medal using
 * createShieldShape and drawRibbonWings. The byte and save helpers encode that image, and
 * saveBadgePng writes it either to a caller-given path or to a per-user default folder. Create,
 * update and delete write the same table and require an admin actor, and each database method
 * opens and closes its own connection through try-with-resources.
 */
package com.brivivex.services;

import com.brivivex.database.Database;
import com.brivivex.models.User;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

public final class BadgeService {
    /**
     * Default output folder, used by saveBadgePng only when no destination path is given and
     * created on demand there.
     */
    private static final Path BADGE_DIR = Path.of(System.getProperty("user.home"), ".brivivex", "badges");

    public record Badge(
        long id, 
        String code, 
        String title, 
        String description, 
        String icon,
        String tier,
        String criteria,
        int points
    ) {
        /**
         * Returns the trimmed, upper-cased tier, or GOLD when the tier is null or blank; for
         * example " silver " becomes "SILVER". generateBadgeImage switches on this value, so an
         * unrecognised tier gets the GOLD palette but its own name still appears in the banner
         * text.
         */
        public String tierNormalized() {
            if(tier == null || tier.isBlank()) return "GOLD";
            return tier.trim().toUpperCase(Locale.ROOT);
        }
    }
    
    /**
     * earnedAt is an empty string for unearned badges, because userBadges reads it through
     * COALESCE.
     */
    public record UserBadge(
        Badge badge, 
        String studentName, 
        boolean earned, 
        String earnedAt,
        String verificationHash
    ) {}

    /**
     * All members are static, so the class is never instantiated.
     */
    private BadgeService() {}

    public static List<Badge> allBadges() throws SQLException {
        List<Badge> list = new ArrayList<>();
        // The COALESCE fallbacks match the defaults that createBadge and updateBadge write, so
        // rows with NULL columns still load with an icon, GOLD, empty criteria and 50 points.
        // Columns are read by position, so the select order must match the Badge constructor
        // order.
        String sql = "SELECT id, code, title, description, COALESCE(icon, '🏆'), COALESCE(tier, 'GOLD'), COALESCE(criteria, ''), COALESCE(points, 50) FROM achievements ORDER BY id";
        try(Connection c=Database.connect();PreparedStatement p=c.prepareStatement(sql);ResultSet r=p.executeQuery()){
            while(r.next()) {
                list.add(new Badge(
                    r.getLong(1), 
                    r.getString(2), 
                    r.getString(3), 
                    r.getString(4), 
                    r.getString(5),
                    r.getString(6),
                    r.getString(7),
                    r.getInt(8)
                ));
            }
        }
        return list;
    }

    public static List<UserBadge> userBadges(long userId, String studentName) throws SQLException {
        List<UserBadge> out = new ArrayList<>();
        // This resolved name is part of the hash input, so changing the fallback or the trimming
        // changes every hash computed for a nameless student.
        String name = (studentName == null || studentName.isBlank()) ? "Distinguished Learner" : studentName.trim();
        // The user filter sits in the ON clause rather than in WHERE, so every achievement
        // survives the LEFT JOIN. Unearned ones come back with NULL ua columns, which the CASE and
        // COALESCE turn into 0 and ''. If user_achievements holds duplicate rows for one user and
        // badge, that badge is returned more than once.
        String sql = "SELECT a.id, a.code, a.title, a.description, COALESCE(a.icon, '🏆'), COALESCE(a.tier, 'GOLD'), COALESCE(a.criteria, ''), COALESCE(a.points, 50), " +
                     "CASE WHEN ua.user_id IS NOT NULL THEN 1 ELSE 0 END AS is_earned, COALESCE(ua.earned_at, '') AS earned_time " +
                     "FROM achievements a " +
                     "LEFT JOIN user_achievements ua ON ua.achievement_id=a.id AND ua.user_id=? " +
                     "ORDER BY a.id";
        try(Connection c=Database.connect();PreparedStatement p=c.prepareStatement(sql)){
            p.setLong(1, userId);
            try(ResultSet r=p.executeQuery()){
                while(r.next()) {
                    Badge b = new Badge(
                        r.getLong(1), 
                        r.getString(2), 
                        r.getString(3), 
                        r.getString(4), 
                        r.getString(5),
                        r.getString(6),
                        r.getString(7),
                        r.getInt(8)
                    );
                    // is_earned is always 0 or 1 because of the CASE expression.
                    boolean earned = r.getInt(9) == 1;
                    String earnedAt = r.getString(10);
                    
                    // Deterministic verification hash from badge code, user, name and earn time
                    String rawHashData = b.code() + "|" + userId + "|" + name + "|" + earnedAt;
                    // Only the first 16 hex characters of the digest are kept, then upper-cased
                    // and prefixed. For example, the input "CODE|42|name|" for an unearned badge
                    // with an empty earnedAt yields "SHA256:" plus 16 characters. Unearned badges
                    // therefore also get a hash, and it changes once earned_at is set.
                    // generateSha256's fallback is exactly 16 characters, so substring cannot
                    // throw here.
                    String hash = "SHA256:" + generateSha256(rawHashData).substring(0, 16).toUpperCase(Locale.ROOT);
                    
                    out.add(new UserBadge(b, name, earned, earnedAt, hash));
                }
            }
        }
        return out;
    }

    public static void createBadge(User actor, String code, String title, String description, String icon, String tier, String criteria, int points) throws SQLException {
        if (actor == null || !actor.isAdmin()) throw new SecurityException("Admin privileges required.");
        if (code == null || code.isBlank() || title == null || title.isBlank()) throw new IllegalArgumentException("Badge code and title are required.");
        // Upper-casing happens before the filter, so lowercase ASCII letters survive; any other
        // character, including spaces, hyphens and non-ASCII letters, becomes an underscore. For
        // example, " top-score 1 " becomes "TOP_SCORE_1".
        String cleanCode = code.trim().toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9_]", "_");
        try(Connection c=Database.connect();PreparedStatement p=c.prepareStatement("INSERT INTO achievements(code, title, description, icon, tier, criteria, points) VALUES(?,?,?,?,?,?,?)")){
            p.setString(1, cleanCode);
            p.setString(2, title.trim());
            p.setString(3, description == null ? "" : description.trim());
            p.setString(4, icon == null || icon.isBlank() ? "🏆" : icon.trim());
            p.setString(5, tier == null || tier.isBlank() ? "GOLD" : tier.trim().toUpperCase(Locale.ROOT));
            p.setString(6, criteria == null ? "" : criteria.trim());
            // Points are floored at 10, so 0 or negative input is stored as 10, while 50 is kept
            // as 50.
            p.setInt(7, Math.max(10, points));
            p.executeUpdate();
        }
    }

    /**
     * Leaves code untouched, so saved file names and hashes that depend on code stay the same. An
     * id that matches no row updates zero rows and raises no error.
     */
    public static void updateBadge(User actor, long id, String title, String description, String icon, String tier, String criteria, int points) throws SQLException {
        if (actor == null || !actor.isAdmin()) throw new SecurityException("Admin privileges required.");
        if (title == null || title.isBlank()) throw new IllegalArgumentException("Badge title is required.");
        try(Connection c=Database.connect();PreparedStatement p=c.prepareStatement("UPDATE achievements SET title=?, description=?, icon=?, tier=?, criteria=?, points=? WHERE id=?")){
            p.setString(1, title.trim());
            p.setString(2, description == null ? "" : description.trim());
            p.setString(3, icon == null || icon.isBlank() ? "🏆" : icon.trim());
            p.setString(4, tier == null || tier.isBlank() ? "GOLD" : tier.trim().toUpperCase(Locale.ROOT));
            p.setString(5, criteria == null ? "" : criteria.trim());
            p.setInt(6, Math.max(10, points));
            p.setLong(7, id);
            p.executeUpdate();
        }
    }

    /**
     * An unknown id deletes nothing and raises no error.
     */
    public static void deleteBadge(User actor, long id) throws SQLException {
        if (actor == null || !actor.isAdmin()) throw new SecurityException("Admin privileges required.");
        try(Connection c=Database.connect();PreparedStatement p=c.prepareStatement("DELETE FROM achievements WHERE id=?")){
            p.setLong(1, id);
            p.executeUpdate();
        }
    }

    /**
     * Renders a badge image as layered vector art.
     */
    public static BufferedImage generateBadgeImage(Badge badge, String studentName, String earnedDate, String verificationHash) {
        // All coordinates below are fixed pixel offsets tuned to this 600-pixel canvas. The
        // transparent ARGB background leaves the area outside the medal see-through in the PNG.
        int size = 600;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = image.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);

        // 1. Determine Color Palette based on Tier
        String tier = badge.tierNormalized();
        Color primaryGlow;
        Color rimDark;
        Color rimMid;
        Color rimLight;
        Color ribbonColor;

        switch (tier) {
            case "BRONZE" -> {
                primaryGlow = new Color(205, 127, 50, 100);
                rimDark = new Color(139, 69, 19);
                rimMid = new Color(205, 127, 50);
                rimLight = new Color(244, 194, 159);
                ribbonColor = new Color(160, 82, 45);
            }
            case "SILVER" -> {
                primaryGlow = new Color(148, 163, 184, 100);
                rimDark = new Color(71, 85, 105);
                rimMid = new Color(148, 163, 184);
                rimLight = new Color(241, 245, 249);
                ribbonColor = new Color(51, 65, 85);
            }
            case "PLATINUM" -> {
                primaryGlow = new Color(56, 189, 248, 120);
                rimDark = new Color(3, 105, 161);
                rimMid = new Color(56, 189, 248);
                rimLight = new Color(224, 242, 254);
                ribbonColor = new Color(2, 132, 199);
            }
            case "DIAMOND" -> {
                primaryGlow = new Color(129, 140, 248, 130);
                rimDark = new Color(79, 70, 229);
                rimMid = new Color(129, 140, 248);
                rimLight = new Color(224, 231, 255);
                ribbonColor = new Color(99, 102, 241);
            }
            case "LEGENDARY" -> {
                primaryGlow = new Color(236, 72, 153, 140);
                rimDark = new Color(159, 18, 57);
                rimMid = new Color(236, 72, 153);
                rimLight = new Color(254, 205, 211);
                ribbonColor = new Color(190, 18, 60);
            }
            default -> { // GOLD
                primaryGlow = new Color(245, 158, 11, 120);
                rimDark = new Color(180, 83, 9);
                rimMid = new Color(245, 158, 11);
                rimLight = new Color(254, 243, 199);
                ribbonColor = new Color(217, 119, 6);
            }
        }

        int cx = size / 2;
        // The centre is raised 20 pixels so the ribbon and the two footer lines below it fit
        // inside the canvas.
        int cy = size / 2 - 20;

        // 2. Draw Outer Glow / Halo
        for (int r = 240; r > 180; r -= 15) {
            int alpha = (int) ((240 - r) * 0.8f);
            g2.setColor(new Color(primaryGlow.getRed(), primaryGlow.getGreen(), primaryGlow.getBlue(), Math.min(255, alpha)));
            g2.fillOval(cx - r, cy - r, r * 2, r * 2);
        }

        // 3. Draw Shield / Medal Silhouette
        Shape shieldOuter = createShieldShape(cx, cy, 210, 230);
        Shape shieldInner = createShieldShape(cx, cy, 196, 216);
        Shape shieldCore = createShieldShape(cx, cy, 180, 200);

        // Metallic medal rim gradient
        LinearGradientPaint rimGrad = new LinearGradientPaint(
            cx - 200, cy - 200, cx + 200, cy + 200,
            new float[]{0f, 0.25f, 0.5f, 0.75f, 1f},
            new Color[]{rimLight, rimMid, rimDark, rimMid, rimLight}
        );
        g2.setPaint(rimGrad);
        g2.fill(shieldOuter);

        // Deep core slate interior
        GradientPaint coreBg = new GradientPaint(cx, cy - 180, new Color(15, 23, 42), cx, cy + 180, new Color(6, 9, 19));
        g2.setPaint(coreBg);
        g2.fill(shieldInner);

        // Draw subtle inner border
        g2.setColor(new Color(rimLight.getRed(), rimLight.getGreen(), rimLight.getBlue(), 120));
        g2.setStroke(new BasicStroke(2f));
        g2.draw(shieldCore);

        // Draw subtle radial pattern lines inside
        g2.setColor(new Color(255, 255, 255, 12));
        g2.setStroke(new BasicStroke(1.5f));
        // Draws twelve faint spokes, one every 30 degrees, each 160 pixels long from the centre.
        for (int deg = 0; deg < 360; deg += 30) {
            double rad = Math.toRadians(deg);
            int x2 = cx + (int)(160 * Math.cos(rad));
            int y2 = cy + (int)(160 * Math.sin(rad));
            g2.drawLine(cx, cy, x2, y2);
        }

        // 4. Draw Tier Banner above the center
        String tierText = "★ " + tier + " BADGE ★";
        g2.setFont(new Font("Segoe UI", Font.BOLD, 13));
        FontMetrics fmTier = g2.getFontMetrics();
        // Adds 14 pixels of padding on each side of the text, which is why the text is drawn at
        // tierX + 14.
        int tierW = fmTier.stringWidth(tierText) + 28;
        int tierH = 24;
        int tierX = cx - tierW / 2;
        int tierY = cy - 165;
        
        g2.setColor(new Color(11, 19, 43, 230));
        g2.fillRoundRect(tierX, tierY, tierW, tierH, 12, 12);
        g2.setPaint(rimGrad);
        g2.setStroke(new BasicStroke(1.5f));
        g2.drawRoundRect(tierX, tierY, tierW, tierH, 12, 12);
        g2.setColor(rimLight);
        g2.drawString(tierText, tierX + 14, tierY + 17);

        // 5. Draw Center Emoji / Symbol
        String iconStr = (badge.icon() == null || badge.icon().isBlank()) ? "🏆" : badge.icon().trim();
        g2.setFont(new Font("Segoe UI Emoji", Font.PLAIN, 84));
        FontMetrics fmIcon = g2.getFontMetrics();
        int iconW = fmIcon.stringWidth(iconStr);
        int iconX = cx - iconW / 2;
        // drawString takes a baseline, so iconY is the baseline of the emoji, not its top.
        int iconY = cy + 15;
        
        // Emoji drop shadow
        g2.setColor(new Color(0, 0, 0, 160));
        g2.drawString(iconStr, iconX + 3, iconY + 3);
        g2.setColor(Color.WHITE);
        g2.drawString(iconStr, iconX, iconY);

        // Draw XP Points underneath emoji
        if (badge.points() > 0) {
            String ptsText = "+" + badge.points() + " XP";
            g2.setFont(new Font("Segoe UI", Font.BOLD, 12));
            FontMetrics fmPts = g2.getFontMetrics();
            int ptsW = fmPts.stringWidth(ptsText) + 16;
            int ptsH = 20;
            int ptsX = cx - ptsW / 2;
            int ptsY = cy + 42;
            
            g2.setColor(new Color(56, 189, 248, 40));
            g2.fillRoundRect(ptsX, ptsY, ptsW, ptsH, 10, 10);
            g2.setColor(new Color(56, 189, 248, 180));
            g2.setStroke(new BasicStroke(1f));
            g2.drawRoundRect(ptsX, ptsY, ptsW, ptsH, 10, 10);
            g2.setColor(new Color(56, 189, 248));
            g2.drawString(ptsText, ptsX + 8, ptsY + 14);
        }

        // 6. Draw Ribbon Banner Holding the Title
        int ribbonY = cy + 130;
        int ribbonW = 380;
        int ribbonH = 46;
        int ribbonX = cx - ribbonW / 2;

        // Ribbon wings / tail cuts
        drawRibbonWings(g2, ribbonX, ribbonY, ribbonW, ribbonH, rimDark);

        // Main Ribbon body
        GradientPaint ribbonGrad = new GradientPaint(ribbonX, ribbonY, ribbonColor, ribbonX, ribbonY + ribbonH, ribbonColor.darker());
        g2.setPaint(ribbonGrad);
        g2.fillRoundRect(ribbonX, ribbonY, ribbonW, ribbonH, 10, 10);
        
        // Ribbon border rim
        g2.setPaint(rimGrad);
        g2.setStroke(new BasicStroke(2f));
        g2.drawRoundRect(ribbonX, ribbonY, ribbonW, ribbonH, 10, 10);

        // Ribbon Title Text
        g2.setFont(new Font("Segoe UI", Font.BOLD, 18));
        g2.setColor(Color.WHITE);
        String titleStr = badge.title().toUpperCase(Locale.ROOT);
        FontMetrics fmTitle = g2.getFontMetrics();
        // Shrinks the title only once, from 18 to 14 point, when it is wider than 360 pixels. The
        // 14-point width is not checked again.
        if (fmTitle.stringWidth(titleStr) > ribbonW - 20) {
            g2.setFont(new Font("Segoe UI", Font.BOLD, 14));
            fmTitle = g2.getFontMetrics();
        }
        int titleX = cx - fmTitle.stringWidth(titleStr) / 2;
        g2.drawString(titleStr, titleX, ribbonY + 29);

        // 7. Draw Recipient Name & Metadata
        String cleanName = (studentName == null || studentName.isBlank()) ? "Distinguished Student" : studentName.trim();
        g2.setFont(new Font("Segoe UI", Font.BOLD, 12));
        g2.setColor(new Color(248, 250, 252));
        String awardLine = "AWARDED TO: " + cleanName.toUpperCase(Locale.ROOT);
        FontMetrics fmAward = g2.getFontMetrics();
        g2.drawString(awardLine, cx - fmAward.stringWidth(awardLine) / 2, ribbonY + ribbonH + 20);

        // Uses today's date in the JVM default locale when earnedDate is empty, which is the case
        // for every unearned badge coming from userBadges.
        String dateLine = (earnedDate == null || earnedDate.isBlank()) ? LocalDate.now().format(DateTimeFormatter.ofPattern("MMM d, yyyy")) : earnedDate;
        String hashLine = (verificationHash == null || verificationHash.isBlank()) ? "BRIVIVEX-AUTHENTIC-BADGE" : verificationHash;
        
        g2.setFont(new Font("Segoe UI", Font.PLAIN, 10));
        g2.setColor(new Color(148, 163, 184));
        String subFooter = dateLine + "  •  " + hashLine;
        FontMetrics fmSub = g2.getFontMetrics();
        g2.drawString(subFooter, cx - fmSub.stringWidth(subFooter) / 2, ribbonY + ribbonH + 36);

        // Releases the graphics context. The image itself stays valid and is returned.
        g2.dispose();
        return image;
    }

    /**
     * rx and ry are the half-width and half-height. The top corners are rounded with 24-pixel
     * quadratic curves and the sides run straight down to cy + 20. Two curves with control points
     * at cy + 0.7 * ry then meet at the point (cx, cy + ry). For the outer shield, with rx 210 and
     * ry 230, this spans x from cx - 210 to cx + 210 and y from cy - 230 to cy + 230.
     */
    private static Shape createShieldShape(int cx, int cy, int rx, int ry) {
        Path2D.Double path = new Path2D.Double();
        int topY = cy - ry;
        int botY = cy + ry;
        int leftX = cx - rx;
        int rightX = cx + rx;
        
        path.moveTo(leftX + 24, topY);
        path.lineTo(rightX - 24, topY);
        path.quadTo(rightX, topY, rightX, topY + 24);
        path.lineTo(rightX, cy + 20);
        path.quadTo(rightX, cy + ry * 0.7, cx, botY);
        path.quadTo(leftX, cy + ry * 0.7, leftX, cy + 20);
        path.lineTo(leftX, topY + 24);
        path.quadTo(leftX, topY, leftX + 24, topY);
        path.closePath();
        return path;
    }

    /**
     * Each wing is a five-point notched polygon reaching 28 pixels beyond the ribbon's side. The
     * notch vertex is pulled 10 pixels back toward the ribbon. The outer tip drops to rh + 8, so
     * the tail hangs below the ribbon body. Both wings use a darker shade of the given colour.
     */
    private static void drawRibbonWings(Graphics2D g2, int rx, int ry, int rw, int rh, Color wingColor) {
        int wingW = 28;
        int foldW = 12;
        
        // Left Wing
        Polygon leftWing = new Polygon();
        leftWing.addPoint(rx, ry + 8);
        leftWing.addPoint(rx - wingW, ry + 16);
        leftWing.addPoint(rx - wingW + 10, ry + rh / 2 + 12);
        leftWing.addPoint(rx - wingW, ry + rh + 8);
        leftWing.addPoint(rx, ry + rh - 4);
        g2.setColor(wingColor.darker());
        g2.fill(leftWing);
        
        // Right Wing
        Polygon rightWing = new Polygon();
        rightWing.addPoint(rx + rw, ry + 8);
        rightWing.addPoint(rx + rw + wingW, ry + 16);
        rightWing.addPoint(rx + rw + wingW - 10, ry + rh / 2 + 12);
        rightWing.addPoint(rx + rw + wingW, ry + rh + 8);
        rightWing.addPoint(rx + rw, ry + rh - 4);
        g2.setColor(wingColor.darker());
        g2.fill(rightWing);
    }

    /**
     * Encodes in memory with the stored earn date and hash, so the PNG matches what userBadges
     * reported.
     */
    public static byte[] generateBadgeBytes(UserBadge ub) throws IOException {
        BufferedImage img = generateBadgeImage(ub.badge(), ub.studentName(), ub.earnedAt(), ub.verificationHash());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ImageIO.write(img, "PNG", baos);
        return baos.toByteArray();
    }

    public static byte[] generateBadgeBytes(Badge badge, String studentName) throws IOException {
        // Preview variant: it always stamps today's date and a fixed preview marker instead of a
        // computed hash.
        BufferedImage img = generateBadgeImage(badge, studentName, LocalDate.now().format(DateTimeFormatter.ofPattern("MMM d, yyyy")), "SHA256:PREVIEW");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ImageIO.write(img, "PNG", baos);
        return baos.toByteArray();
    }

    /**
     * With a caller path, parent folders are not created, and an existing file is overwritten. The
     * default file name depends only on the badge code, so saving the same badge for another
     * student replaces the earlier file. For example, code "A/B" is saved as "Badge-A_B.png".
     */
    public static Path saveBadgePng(UserBadge ub, Path destPath) throws IOException {
        byte[] bytes = generateBadgeBytes(ub);
        Path target = destPath;
        if(target == null) {
            Files.createDirectories(BADGE_DIR);
            String safeCode = ub.badge().code().replaceAll("[^a-zA-Z0-9_-]", "_");
            target = BADGE_DIR.resolve("Badge-" + safeCode + ".png");
        }
        Files.write(target, bytes);
        return target;
    }

    /**
     * Returns the full digest as 64 lowercase hex characters, which userBadges then truncates. Any
     * exception yields a fixed 16-character string instead of propagating.
     */
    private static String generateSha256(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest(data.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(digest);
        } catch (Exception e) {
            return "0000000000000000";
        }
    }
}
