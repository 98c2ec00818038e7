package com.brivivex.services;

import java.util.List;

/**
 * Final holder for the catalog's nested record types and lesson builders, so it cannot be
 * subclassed. The nested records are implicitly static and final. They can be built without an
 * instance of this class.
 */
public final class CurriculumCatalog {

    /**
     * One lesson within a course. moduleIndex groups steps into modules, and moduleTitle repeats
     * that module's display name on every step. No component is checked for null or blank, so a
     * null field is stored as given. Equality and hashCode compare all seven components, so two
     * steps with identical text are equal even if they sit at different positions in a list. The
     * codeExample value is kept as one string with embedded newlines, not split into lines.
     */
    public record LessonStep(
        int moduleIndex,
        String moduleTitle,
        String title,
        String objectives,
        String content,
        String codeExample,
        String expectedOutput
    ) {}

    /**
     * Per-language course definition passed to the lesson builders. It has twenty-two String
     * components and one int, so the canonical constructor is purely positional. Swapping two
     * String arguments, for example helloCode and varsCode, still compiles and silently puts code
     * in the wrong lesson. Callers must follow this exact component order. The hours value is
     * stored as given, with no range check, so zero or negative values pass through. The record
     * copies nothing, so each component holds the reference that was passed in.
     */
    public record LanguageSpec(
        String slug, 
        String langName, 
        String courseTitle, 
        String category, 
        String difficulty, 
        int hours,
        String description,
        String paradigm,
        String helloCode,
        String varsCode,
        String opsCode,
        String condCode,
        String loopCode,
        String collectionsCode,
        String funcCode,
        String oopCode,
        String errorHandlingCode,
        String asyncIoCode,
        String serializationCode,
        String capstoneCode,
        String challengeStarter,
        String challengeRubric,
        String challengeHint
    ) {}

    // CSS specific lesson builder; the final lesson uses the spec's capstone code
    private static List<LessonStep> buildCssLessons(LanguageSpec s) {
        return List.of(
            // Module 1: Foundations & Core Syntax (Lessons 1-6)
            new LessonStep(1, "Foundations & Core Syntax (Level 0–25%)",
                "1. CSS Syntax, Selectors Hierarchy & Specificity Rules",
                "Master element, class, ID, and attribute selectors along with specificity scoring.",
                "CSS applies styling rules by targeting HTML elements based on selector specificity.",
                "/* Specificity: Element (1), Class (10), ID (100) */\n" +
                "h1 { font-family: system-ui; color: #38BDF8; }\n" +
                ".card-title { font-size: 1.5rem; font-weight: 700; }\n" +
                "#main-banner { background: #0F172A; padding: 2rem; }",
                "Applies styled rules based on specificity."),
            
            new LessonStep(1, "Foundations & Core Syntax (Level 0–25%)",
                "2. The CSS Box Model: Margin, Border, Padding & Box-Sizing",
                "Understand box dimensions, content-box vs. border-box, and margin collapsing.",
                "The Box Model governs the sizing, padding, border, and spacing of all elements on a page.",
                "* {\n" +
                "  box-sizing: border-box;\n" +
                "  margin: 0;\n" +
                "  padding: 0;\n" +
                "}\n" +
                ".container {\n" +
                "  width: 100%;\n" +
                "  max-width: 1200px;\n" +
                "  margin: 0 auto;\n" +
                "  padding: 1.5rem;\n" +
                "  border: 1px solid rgba(255,255,255,0.1);\n" +
                "}",
                "Applies border-box sizing and margins."),
                
            new LessonStep(1, "Foundations & Core Syntax (Level 0–25%)",
                "3. Color Systems: Hex, RGB, HSL, Modern OKLCH & Opacity",
                "Work with color palettes, alpha transparency, and perceptual color spaces.",
                "Modern CSS supports perceptual color spaces like OKLCH alongside standard RGB/HSL.",
                ":root {\n" +
                "  --primary: #38BDF8;\n" +
                "  --surface: rgba(15, 23, 42, 0.9);\n" +
                "  --accent: oklch(0.7 0.15 220);\n" +
                "}\n" +
                ".badge {\n" +
                "  background-color: var(--surface);\n" +
                "  color: var(--primary);\n" +
                "}",
                "Renders styled badge with color palette."),
                
            new LessonStep(1, "Foundations & Core Syntax (Level 0–25%)",
                "4. Typography, Web Fonts (@font-face), Line-Height & Letter-Spacing",
                "Design legible typography using fluid sizing, line-height, and custom web fonts.",
                "Good typography establishes visual hierarchy and improves readability.",
                "body {\n" +
                "  font-family: 'Inter', system-ui, sans-serif;\n" +
                "  line-height: 1.6;\n" +
                "  letter-spacing: -0.01em;\n" +
                "}\n" +
                "h1 {\n" +
                "  font-size: 2.25rem;\n" +
                "  letter-spacing: -0.025em;\n" +
                "  font-weight: 800;\n" +
                "}",
                "Applies crisp typographic styling."),
                
            new LessonStep(1, "Foundations & Core Syntax (Level 0–25%)",
                "5. Display Modes: Block, Inline, Inline-Block, None & Visibility",
                "Control element rendering flows and visibility on the page.",
                "The `display` property dictates how elements participate in normal document flow.",
                ".inline-badge { display: inline-block; padding: 4px 8px; }\n" +
                ".hidden-panel { display: none; }",
                "Renders inline badges and hides hidden panels."),
                
            new LessonStep(1, "Foundations & Core Syntax (Level 0–25%)",
                "6. Positioning: Static, Relative, Absolute, Fixed, Sticky & Z-Index",
                "Position elements in 2D space and manage stacking contexts with z-index.",
                "CSS positioning removes or offsets elements relative to parent containers or the viewport.",
                ".sticky-header {\n" +
                "  position: sticky;\n" +
                "  top: 0;\n" +
                "  z-index: 100;\n" +
                "  background: rgba(15, 23, 42, 0.8);\n" +
                "  backdrop-filter: blur(8px);\n" +
                "}",
                "Locks sticky header to viewport top."),
                
            // Module 2: Control Flow & Collections (Lessons 7-12)
            new LessonStep(2, "Control Flow & Collections (Level 25–50%)",
                "7. Flexbox Layout 1: Direction, Wrap, Justify-Content & Align-Items",
                "Align elements along a 1D axis effortlessly using Flexbox containers.",
                "Flexbox simplifies horizontal and vertical alignment without floats.",
                ".nav-container {\n" +
                "  display: flex;\n" +
                "  flex-direction: row;\n" +
                "  justify-content: space-between;\n" +
                "  align-items: center;\n" +
                "  gap: 1rem;\n" +
                "}",
                "Aligns navigation items with space-between."),
                
            new LessonStep(2, "Control Flow & Collections (Level 25–50%)",
                "8. Flexbox Layout 2: Flex Items, Grow, Shrink, Basis & Align-Self",
                "Control how flex items expand, compress, and align individually.",
                "Flex item properties dictate how remaining space is distributed among children.",
                ".flex-item-grow {\n" +
                "  flex-grow: 1;\n" +
                "  flex-shrink: 0;\n" +
                "  flex-basis: 250px;\n" +
                "}\n" +
                ".flex-item-fixed {\n" +
                "  flex: 0 0 100px;\n" +
                "}",
                "Distributes flex container width across items."),
                
            new LessonStep(2, "Control Flow & Collections (Level 25–50%)",
                "9. CSS Grid Layout 1: Grid Templates, Track Sizing & Gap System",
                "Build powerful 2D grid layouts using columns, rows, and fractional units (fr).",
                "CSS Grid allows you to build complex 2D layouts with precise rows and columns.",
                ".dashboard-grid {\n" +
                "  display: grid;\n" +
                "  grid-template-columns: 260px 1fr 300px;\n" +
                "  gap: 1.5rem;\n" +
                "}",
                "Renders 3-column dashboard layout."),
                
            new LessonStep(2, "Control Flow & Collections (Level 25–50%)",
                "10. CSS Grid Layout 2: Grid Areas, MinMax & Auto-Fit / Auto-Fill",
                "Design self-responsive grid card decks using repeat(auto-fit, minmax(...)).",
                "Auto-fit minmax grids adapt automatically to any screen size without media queries.",
                ".card-deck {\n" +
                "  display: grid;\n" +
                "  grid-template-columns: repeat(auto-fit, minmax(280px, 1fr));\n" +
                "  gap: 16px;\n" +
                "}",
                "Renders self-responsive multi-column card deck."),
                
            new LessonStep(2, "Control Flow & Collections (Level 25–50%)",
                "11. Responsive Design: Mobile-First Media Queries & Container Queries",
                "Adapt layouts seamlessly across phones, tablets, laptops, and ultra-wide displays.",
                "Container queries allow components to adapt based on their parent container width.",
                "@media (max-width: 768px) {\n" +
                "  .nav-container { flex-direction: column; }\n" +
                "  .dashboard-grid { grid-template-columns: 1fr; }\n" +
                "}",
                "Adapts layout cleanly for mobile screens."),
                
            new LessonStep(2, "Control Flow & Collections (Level 25–50%)",
                "12. CSS Transforms: 2D/3D Rotate, Scale, Skew, Translate & Perspective",
                "Animate and transform elements in 2D and 3D space with hardware acceleration.",
                "Transforms alter element geometry without triggering costly layout reflows.",
                ".card:hover {\n" +
                "  transform: translateY(-4px) scale(1.02);\n" +
                "  transition: transform 0.25s cubic-bezier(0.4, 0, 0.2, 1);\n" +
                "}",
                "Applies smooth hover elevation effect."),
                
            // Module 3: Functions & OOP Architecture (Lessons 13-18)
            new LessonStep(3, "Functions & OOP Architecture (Level 50–75%)",
                "13. CSS Transitions: Property Transitions & Easing Functions",
                "Create smooth visual transitions with cubic-bezier timing functions.",
                "Transitions smoothly interpolate property changes over specified durations.",
                ".btn-action {\n" +
                "  background-color: #38BDF8;\n" +
                "  transition: background-color 0.2s ease, box-shadow 0.2s ease;\n" +
                "}\n" +
                ".btn-action:hover {\n" +
                "  background-color: #0284C7;\n" +
                "  box-shadow: 0 0 15px rgba(56, 189, 248, 0.4);\n" +
                "}",
                "Renders smooth button hover transition."),
                
            new LessonStep(3, "Functions & OOP Architecture (Level 50–75%)",
                "14. CSS Keyframe Animations: Infinite Spinners, Pulse & Chaining",
                "Author complex multi-step animations using @keyframes and animation properties.",
                "Keyframe animations bring interactive feedback and motion design to your UI.",
                "@keyframes pulseGlow {\n" +
                "  0%, 100% { opacity: 0.8; transform: scale(1); }\n" +
                "  50% { opacity: 1; transform: scale(1.05); }\n" +
                "}\n" +
                ".badge-pulsing {\n" +
                "  animation: pulseGlow 2s infinite ease-in-out;\n" +
                "}",
                "Renders smooth continuous pulse animation."),
                
            new LessonStep(3, "Functions & OOP Architecture (Level 50–75%)",
                "15. CSS Custom Properties (Variables): Design Tokens & Dynamic Theming",
                "Organize color palettes, spacing tokens, and typography using CSS variables.",
                "CSS variables enable runtime theme switching and maintainable design systems.",
                ":root {\n" +
                "  --color-brand: #38BDF8;\n" +
                "  --space-md: 16px;\n" +
                "  --radius-lg: 12px;\n" +
                "}\n" +
                ".card {\n" +
                "  padding: var(--space-md);\n" +
                "  border-radius: var(--radius-lg);\n" +
                "  border: 1px solid var(--color-brand);\n" +
                "}",
                "Applies design tokens via CSS variables."),
                
            new LessonStep(3, "Functions & OOP Architecture (Level 50–75%)",
                "16. Dark Mode & System Schemes: prefers-color-scheme & Theme Toggling",
                "Support system dark/light mode preferences and manual theme overrides.",
                "The `prefers-color-scheme` media query automatically adapts UI colors.",
                "@media (prefers-color-scheme: light) {\n" +
                "  :root {\n" +
                "    --bg-primary: #FFFFFF;\n" +
                "    --text-primary: #0F172A;\n" +
                "  }\n" +
                "}",
                "Adapts colors dynamically to user theme."),
                
            new LessonStep(3, "Functions & OOP Architecture (Level 50–75%)",
                "17. Gradients, Multi-Backgrounds, Background-Clip & Hero Design",
                "Design modern gradients, radial lighting, and text clipping effects.",
                "Linear and radial gradients create depth and visual richness in UI headers.",
                ".hero-text {\n" +
                "  background: linear-gradient(135deg, #38BDF8 0%, #818CF8 100%);\n" +
                "  -webkit-background-clip: text;\n" +
                "  -webkit-text-fill-color: transparent;\n" +
                "  font-size: 3rem;\n" +
                "  font-weight: 800;\n" +
                "}",
                "Renders glowing gradient text banner."),
                
            new LessonStep(3, "Functions & OOP Architecture (Level 50–75%)",
                "18. Glassmorphism, Backdrop Filters & Box-Shadow Stacking",
                "Craft modern frosted glass cards using backdrop-filter and layered shadows.",
                "Glassmorphism blends translucent surfaces with underlying background elements.",
                ".glass-card {\n" +
                "  background: rgba(15, 23, 42, 0.65);\n" +
                "  backdrop-filter: blur(16px);\n" +
                "  border: 1px solid rgba(255, 255, 255, 0.12);\n" +
                "  border-radius: 16px;\n" +
                "  box-shadow: 0 8px 32px rgba(0, 0, 0, 0.35);\n" +
                "}",
                "Renders modern glassmorphic card."),
                
            // Module 4: Advanced Engineering & Capstone (Lessons 19-24)
            new LessonStep(4, "Advanced Engineering & Capstone (Level 75–100%)",
                "19. Modern CSS Units: rem, ch, dvh, clamp(), min(), max()",
                "Build fluid responsive typography and spacing with clamp(), min(), and max().",
                "`clamp(min, preferred, max)` achieves perfectly fluid typography across all viewports.",
                ".fluid-title {\n" +
                "  font-size: clamp(1.75rem, 4vw + 1rem, 3.5rem);\n" +
                "  margin-bottom: clamp(1rem, 2vw, 2rem);\n" +
                "}",
                "Scales typography smoothly across viewports."),
                
            new LessonStep(4, "Advanced Engineering & Capstone (Level 75–100%)",
                "20. Advanced Pseudo-Classes & Selectors: :has(), :is(), :where(), :focus-visible",
                "Master next-generation CSS selectors including the parent selector :has().",
                "The `:has()` selector styles parent elements based on their children's state.",
                ".card:has(.badge-gold) {\n" +
                "  border-color: #EAB308;\n" +
                "  box-shadow: 0 0 20px rgba(234, 179, 8, 0.25);\n" +
                "}\n" +
                ":focus-visible { outline: 2px solid #38BDF8; outline-offset: 2px; }",
                "Applies conditional styles using :has()."),
                
            new LessonStep(4, "Advanced Engineering & Capstone (Level 75–100%)",
                "21. CSS Resets, Normalize & Logical Properties (margin-inline, padding-block)",
                "Write internationalization-ready CSS with logical spacing and modern resets.",
                "Logical properties adapt automatically for right-to-left (RTL) languages.",
                ".banner {\n" +
                "  padding-block: 2rem;\n" +
                "  padding-inline: 1.5rem;\n" +
                "  border-inline-start: 4px solid #38BDF8;\n" +
                "}",
                "Applies internationalized logical padding."),
                
            new LessonStep(4, "Advanced Engineering & Capstone (Level 75–100%)",
                "22. Scalable CSS Architecture: BEM Methodology & Component Isolation",
                "Organize large-scale stylesheet architectures using Block-Element-Modifier (BEM).",
                "BEM creates predictable class names that prevent cascading naming collisions.",
                ".c-card { border-radius: 12px; }\n" +
                ".c-card__header { padding: 16px; }\n" +
                ".c-card__title--highlight { color: #38BDF8; }",
                "Organizes styles with strict BEM classes."),
                
            new LessonStep(4, "Advanced Engineering & Capstone (Level 75–100%)",
                "23. Print Styles, Reduced Motion (prefers-reduced-motion) & Performance",
                "Respect user motion sensitivity and optimize rendering performance.",
                "Always disable rapid animations when users request reduced motion in OS settings.",
                "@media (prefers-reduced-motion: reduce) {\n" +
                "  *, ::before, ::after {\n" +
                "    animation-duration: 0.01ms !important;\n" +
                "    transition-duration: 0.01ms !important;\n" +
                "  }\n" +
                "}",
                "Disables heavy animations for accessibility."),
                
            new LessonStep(4, "Advanced Engineering & Capstone (Level 75–100%)",
                "24. CSS3 Production Capstone: Responsive Glassmorphism Dashboard UI",
                "Synthesize all CSS3 concepts into a complete responsive SaaS dashboard interface.",
                "Congratulations on completing the CSS3 track! Review the complete dashboard styles.",
                s.capstoneCode(),
                "Renders complete production-grade CSS3 dashboard UI.")
        );
    }

}
