/*
 * Keeps a registry of language profiles, filled once when the class loads, and turns a piece of
 * source text into a diagnostic report and a simulated run. executeAndDiagnose resolves a profile
 * by name and collects diagnostics from three sources: a generic delimiter scan, a per-line quote
 * scan and one language heuristic picked by profile id. It then writes either a failure banner
 * built from the first ERROR to stderr, or a success banner plus text pulled from recognised print
 * statements to stdout. A browser preview is also built for HTML, CSS, JavaScript and TypeScript,
 * and can be written to a temporary file and opened. The only shared state is the profile map,
 * which is written during class initialisation and only read afterwards.
 */
package com.brivivex.services;

import java.awt.Desktop;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Multi-Language Code Studio Diagnostics & Simulated Execution Engine.
 * Features:
 * 1. 35+ language profiles with starter templates and diagnostic rules.
 * 2. Stack-based bracket/brace/parenthesis balancing checker.
 * 3. Per-line scanner for unterminated string literals.
 * 4. Language-specific static diagnostic heuristics.
 * 5. Suggested fixes with textual replacements and syntax corrections.
 */
public final class CodeStudioService {

    /**
     * Groups profiles into four levels. rank runs from 1 to 4 in declaration order. The icon and
     * label are printed in the success banner and in the fallback simulated output.
     */
    public enum DifficultyTier {
        BEGINNER("Beginner (Level 1-25)", "🟢", "#10B981", 1),
        INTERMEDIATE("Intermediate (Level 25-50)", "🟡", "#F59E0B", 2),
        ADVANCED("Advanced (Level 50-75)", "🟠", "#F97316", 3),
        HARDCORE("Hardcore / Expert (Level 75-100)", "🔴", "#EF4444", 4);

        private final String label;
        private final String icon;
        private final String color;
        private final int rank;

        DifficultyTier(String label, String icon, String color, int rank) {
            this.label = label;
            this.icon = icon;
            this.color = color;
            this.rank = rank;
        }

        public String getLabel() { return label; }
        public String getIcon() { return icon; }
        public String getColor() { return color; }
        public int getRank() { return rank; }
    }

    /**
     * Severity of a diagnostic. Only ERROR changes the outcome of executeAndDiagnose: any ERROR
     * gives exit code 1 and a failure report, while WARNING, INFO and HINT items are returned
     * alongside a normal run. The label is printed before the message in the failure report.
     */
    public enum DiagnosticSeverity {
        ERROR("Error", "❌", "#EF4444"),
        WARNING("Warning", "⚠", "#F59E0B"),
        INFO("Info", "ℹ", "#3B82F6"),
        HINT("Best Practice", "💡", "#10B981");

        private final String label;
        private final String icon;
        private final String color;

        DiagnosticSeverity(String label, String icon, String color) {
            this.label = label;
            this.icon = icon;
            this.color = color;
        }

        public String getLabel() { return label; }
        public String getIcon() { return icon; }
        public String getColor() { return color; }
    }

    /**
     * One finding. lineNumber is 1-based, and columnNumber is mostly 1-based, but some checks put
     * the line length there to point at the line's end and file-level checks use 1. codeSnippet is
     * usually the trimmed line and is underlined with carets in the failure report. quickFixCode
     * may be a whole corrected line, a fragment to insert, or empty.
     */
    public record DiagnosticItem(
        DiagnosticSeverity severity,
        int lineNumber,
        int columnNumber,
        String codeSnippet,
        String message,
        String explanation,
        String fixSuggestion,
        String quickFixCode
    ) {}

    /**
     * Outcome of executeAndDiagnose. success is true exactly when no diagnostic has ERROR
     * severity, and exitCode is then 0, else 1. Only one of stdout and stderr carries a banner;
     * the other is an empty string. executionTimeMs is measured around the whole call, preview
     * generation included.
     */
    public record ExecutionResult(
        boolean success,
        int exitCode,
        long executionTimeMs,
        String stdout,
        String stderr,
        List<DiagnosticItem> diagnostics,
        String webPreviewHtml // Non-null for HTML, CSS, JavaScript and TypeScript
    ) {}

    /**
     * Static description of one language. id is the registry key and the value tested by the
     * heuristic switch in runDiagnosticAnalysis. extension is appended to "main" in the failure
     * report. templates maps a numbered title to starter source; it is built with Map.of, which is
     * immutable and has no defined iteration order, so the numeric prefixes are the only ordering
     * the titles carry.
     */
    public record LanguageProfile(
        String id,
        String displayName,
        DifficultyTier tier,
        String extension,
        String category,
        String description,
        Map<String, String> templates
    ) {}

    /**
     * Registry keyed by profile id. A LinkedHashMap keeps registration order, so listings and both
     * lookup loops in getProfile see profiles from the beginner tier down to the hardcore tier. It
     * is written only through addProfile during class initialisation.
     */
    private static final Map<String, LanguageProfile> PROFILES = new LinkedHashMap<>();

    static {
        // Runs when the class is initialised, after the map field above has been assigned, because
        // static initialisers run in textual order. Moving this block above the field declaration
        // would make addProfile hit a null map.
        registerAllLanguages();
    }

    /**
     * Returns a fresh list in registration order, so callers can sort or modify it without
     * touching the registry.
     */
    public static List<LanguageProfile> getAllProfiles() {
        return new ArrayList<>(PROFILES.values());
    }

    /**
     * Linear scan in registration order. A tier with no profiles, or a null tier, yields an empty
     * list rather than null.
     */
    public static List<LanguageProfile> getProfilesByTier(DifficultyTier tier) {
        List<LanguageProfile> list = new ArrayList<>();
        for (LanguageProfile p : PROFILES.values()) {
            if (p.tier() == tier) list.add(p);
        }
        return list;
    }

    /**
     * Resolves a user-facing name or id in three steps: an exact match on the normalised id or the
     * display name, then a substring match, then the JavaScript profile. Null or unmatched input
     * returns the javascript profile, so callers get no null while that id stays registered.
     */
    public static LanguageProfile getProfile(String langOrId) {
        if (langOrId == null) return PROFILES.get("javascript");
        // Normalisation turns display-style names into id form: "C#" becomes "csharp", "C++"
        // becomes "cpp", and "Dart & Flutter" becomes "dart-flutter". The order matters: " & "
        // must be replaced before single spaces, or it would turn into "-&-".
        String norm = langOrId.trim().toLowerCase(Locale.ROOT)
                .replace(" & ", "-")
                .replace(" ", "-")
                .replace("/", "-")
                .replace("#", "sharp")
                .replace("++", "pp");

        for (LanguageProfile p : PROFILES.values()) {
            // The display name is compared with the trimmed raw input, not the normalised form.
            // That is how "Dart & Flutter" finds the profile whose id is just "dart".
            if (p.id().equalsIgnoreCase(norm) || p.displayName().equalsIgnoreCase(langOrId.trim())) {
                return p;
            }
        }
        // Fuzzy lookup
        for (LanguageProfile p : PROFILES.values()) {
            // Returns the first profile, in registration order, whose id or lower-cased display
            // name contains the normalised text; "node" reaches "nodejs". Empty or all-blank input
            // normalises to "", which every string contains, so it resolves to the first
            // registered profile, HTML.
            if (p.id().toLowerCase(Locale.ROOT).contains(norm) || p.displayName().toLowerCase(Locale.ROOT).contains(norm)) {
                return p;
            }
        }
        // Also the result for null input above. If the javascript profile were removed, this would
        // return null.
        return PROFILES.get("javascript");
    }

    /**
     * Statically analyzes the provided source code and simulates its console output.
     */
    public static ExecutionResult executeAndDiagnose(String language, String sourceCode, String stdin) {
        // Start time for both the printed duration and the executionTimeMs field.
        long start = System.currentTimeMillis();
        LanguageProfile profile = getProfile(language);
        
        // The list is never empty, because runDiagnosticAnalysis adds an INFO or HINT item when it
        // has nothing else to report.
        List<DiagnosticItem> diagnostics = runDiagnosticAnalysis(profile, sourceCode);
        
        boolean hasErrors = diagnostics.stream().anyMatch(d -> d.severity() == DiagnosticSeverity.ERROR);
        int exitCode = hasErrors ? 1 : 0;
        
        StringBuilder stdout = new StringBuilder();
        StringBuilder stderr = new StringBuilder();

        if (hasErrors) {
            // hasErrors guarantees at least one ERROR, so get() cannot fail. The first error is
            // taken in list order: stray closers in text order, then unclosed openers, then
            // unterminated strings, then language heuristics. An unterminated string on the first
            // line is therefore shown only when no delimiter error exists anywhere.
            DiagnosticItem firstError = diagnostics.stream()
                    .filter(d -> d.severity() == DiagnosticSeverity.ERROR)
                    .findFirst()
                    .get();
            
            stderr.append("======================================================================\n");
            stderr.append(String.format("  BRIVIVEX Diagnostics Engine  ·  Language: %s\n", profile.displayName()));
            stderr.append(String.format("  Status: [FAILED - SYNTAX/RUNTIME ERROR]  |  Line: %d, Col: %d\n", firstError.lineNumber(), firstError.columnNumber()));
            stderr.append("======================================================================\n\n");
            // The reported file name is "main" followed by the profile's extension, for example
            // main.py for Python.
            stderr.append(String.format("File \"main%s\", line %d\n", profile.extension(), firstError.lineNumber()));
            stderr.append("  ").append(firstError.codeSnippet()).append("\n");
            // One caret per character of the snippet, with at least one so an empty snippet still
            // shows a marker. For example, the snippet x = (1 gets six carets.
            stderr.append("  ").append("^".repeat(Math.max(1, firstError.codeSnippet().length()))).append("\n");
            // The severity label precedes the message, giving for instance "Error: Missing
            // semicolon ';' at end of statement".
            stderr.append(String.format("%s: %s\n\n", firstError.severity().getLabel(), firstError.message()));
            stderr.append("--- AI DIAGNOSTIC ADVISORY ---\n");
            stderr.append("• Cause: ").append(firstError.explanation()).append("\n");
            stderr.append("• Suggested Fix: ").append(firstError.fixSuggestion()).append("\n");
            stderr.append("======================================================================\n");
        } else {
            stdout.append("======================================================================\n");
            stdout.append(String.format("  BRIVIVEX Execution Console  ·  Language: %s\n", profile.displayName()));
            stdout.append(String.format("  Status: [EXIT 0 - SUCCESS]  ·  Tier: %s %s\n", profile.tier().getIcon(), profile.tier().getLabel()));
            stdout.append("======================================================================\n\n");
            
            // Simulated console output
            String simulatedOutput = simulateOutput(profile, sourceCode, stdin);
            stdout.append(simulatedOutput);
            // Simulated text from printf or std::cout may end without a newline, so one is added
            // to make the footer start on its own line.
            if (!simulatedOutput.endsWith("\n")) {
                stdout.append("\n");
            }
            stdout.append("\n----------------------------------------------------------------------\n");
            // The printed duration is the time measured so far plus a fixed 12 ms. It can
            // therefore differ from executionTimeMs, which is taken after the preview is built.
            stdout.append(String.format("✓ Program finished with Exit Code: 0 (Execution Time: %d ms)\n", System.currentTimeMillis() - start + 12));
            stdout.append("----------------------------------------------------------------------\n");
        }

        // The preview is built even when diagnostics contain errors.
        String webPreview = generateWebPreview(profile, sourceCode);
        long elapsed = System.currentTimeMillis() - start;

        return new ExecutionResult(
                !hasErrors,
                exitCode,
                elapsed,
                stdout.toString(),
                stderr.toString(),
                diagnostics,
                webPreview
        );
    }

    /**
     * Scans code lines and block structures to find missing delimiters, unclosed strings, and structural issues.
     */
    public static List<DiagnosticItem> runDiagnosticAnalysis(LanguageProfile profile, String code) {
        // Runs the two language-independent scans for every profile, then at most one language
        // heuristic chosen by profile id. All findings go into a single list in that order.
        List<DiagnosticItem> list = new ArrayList<>();
        // Null or blank code returns at once with a single INFO item, which is not an ERROR.
        if (code == null || code.trim().isEmpty()) {
            list.add(new DiagnosticItem(DiagnosticSeverity.INFO, 1, 1, "", "Editor is empty", 
                    "No source code was found to analyze or execute.", 
                    "Type some code or choose a preset starter template from the toolbar above.",
                    "// Write your code here"));
            return list;
        }

        // \R matches any line break, including \r\n. The -1 limit keeps trailing empty strings, so
        // "a\n" gives two lines and line numbers stay aligned with the editor. The array has at
        // least one element here, which the lines[0] uses below rely on.
        String[] lines = code.split("\\R", -1);

        // 1. Delimiter Bracket Balancing & Quote Matcher (Stack-based scanner)
        checkBalancedDelimiters(code, lines, list, profile.id());
        // Runs for every language, HTML and CSS included, after the delimiter scan, so its errors
        // follow the delimiter errors in the list.
        checkUnclosedStrings(lines, list);

        // 2. Language-Specific Heuristics Engine
        String langId = profile.id();
        // Profiles without a case here, such as kotlin, bash or mongodb, get only the two generic
        // scans.
        switch (langId) {
            case "python" -> diagnosePython(lines, list);
            case "javascript", "typescript", "nodejs", "react" -> diagnoseJavaScript(lines, list, langId);
            case "html" -> diagnoseHtml(code, lines, list);
            case "css" -> diagnoseCss(lines, list);
            case "java", "csharp", "c", "cpp", "rust", "php" -> diagnoseCStyleLanguages(lines, list, langId);
            case "go" -> diagnoseGo(lines, list);
            case "sql" -> diagnoseSql(code, lines, list);
            case "assembly" -> diagnoseAssembly(lines, list);
            case "solidity" -> diagnoseSolidity(lines, list);
            case "haskell" -> diagnoseHaskell(lines, list);
            case "elixir" -> diagnoseElixir(lines, list);
            case "clojure" -> diagnoseClojure(lines, list);
            default -> {
            }
        }

        // When nothing was found at all, a HINT is anchored to the first line, so callers always
        // receive at least one item.
        if (list.isEmpty()) {
            list.add(new DiagnosticItem(DiagnosticSeverity.HINT, 1, 1, lines[0].trim(), 
                    "Clean syntax verification", 
                    "All language syntax, delimiter balances, and structural rules passed successfully.", 
                    "Your code is ready for compilation and production deployment.", ""));
        }

        return list;
    }

    /**
     * Character scanner that keeps a separate stack of 1-based {line, column} positions for each
     * delimiter kind. A closer met with an empty stack is reported where it occurs; openers left
     * on a stack at the end are reported afterwards. The three kinds are tracked independently, so
     * "([)]" passes, while "(]" yields a stray ']' at column 2 and an unclosed '(' at column 1.
     */
    private static void checkBalancedDelimiters(String fullCode, String[] lines, List<DiagnosticItem> list, String langId) {
        // A line comment starts with # or -- only in the languages that write comments so, and with
        // // in the others and PHP; elsewhere #fff, #(, var(--x), i-- and Python's // are code.
        boolean hashComments = Set.of("python", "php", "bash", "ruby", "powershell", "git", "linux", "graphql", "docker", "r", "julia", "perl", "elixir").contains(langId);
        boolean dashComments = Set.of("sql", "lua", "haskell").contains(langId);
        // Languages in neither set, such as java, css, mongodb or clojure, fall into the // case.
        // No language gets both # and -- comments, since the two sets share no id.
        boolean slashComments = "php".equals(langId) || !(hashComments || dashComments);
        Deque<int[]> braces = new ArrayDeque<>(); // { line, col }
        Deque<int[]> parens = new ArrayDeque<>();
        Deque<int[]> brackets = new ArrayDeque<>();

        boolean inBlockComment = false;
        
        for (int r = 0; r < lines.length; r++) {
            String line = lines[r];
            // Quote flags restart on each line, so an unterminated literal cannot hide delimiters
            // on later lines; the per-line string check reports it separately.
            boolean inSingleQuote = false;
            boolean inDoubleQuote = false;
            boolean inBacktick = false;

            for (int c = 0; c < line.length(); c++) {
                char ch = line.charAt(c);
                char next = (c + 1 < line.length()) ? line.charAt(c + 1) : '\0';

                // Handle C-style block comments /* ... */
                if (!inSingleQuote && !inDoubleQuote && !inBacktick) {
                    if (ch == '/' && next == '*') {
                        inBlockComment = true;
                        c++;
                        continue;
                    }
                    if (ch == '*' && next == '/') {
                        inBlockComment = false;
                        c++;
                        continue;
                    }
                    if (inBlockComment) continue;

                    // Handle line comments //, # or --
                    if ((ch == '/' && next == '/' && slashComments) || (ch == '#' && hashComments) || (ch == '-' && next == '-' && dashComments)) {
                        break; // Skip rest of the line
                    }
                }
                if (inBlockComment) continue;

                // Handle string literal states (skipping escape characters)
                if (ch == '\'' && !inDoubleQuote && !inBacktick && (c == 0 || line.charAt(c - 1) != '\\')) {
                    inSingleQuote = !inSingleQuote;
                    continue;
                }
                if (ch == '"' && !inSingleQuote && !inBacktick && (c == 0 || line.charAt(c - 1) != '\\')) {
                    inDoubleQuote = !inDoubleQuote;
                    continue;
                }
                if (ch == '`' && !inSingleQuote && !inDoubleQuote && (c == 0 || line.charAt(c - 1) != '\\')) {
                    inBacktick = !inBacktick;
                    continue;
                }

                if (inSingleQuote || inDoubleQuote || inBacktick) continue;

                // Bracket matching logic
                if (ch == '{') {
                    // Positions are stored 1-based so they can go straight into a DiagnosticItem.
                    braces.push(new int[]{r + 1, c + 1});
                } else if (ch == '}') {
                    // A stray closer is reported and nothing is popped, so later closers still
                    // match the earlier openers.
                    if (braces.isEmpty()) {
                        list.add(new DiagnosticItem(DiagnosticSeverity.ERROR, r + 1, c + 1, line.trim(),
                                "Extraneous closing brace '}' without matching opening '{'",
                                "A closing curly brace '}' was encountered with no corresponding opening brace '{'.",
                                "Remove the extra '}' or add the missing opening '{' earlier in the scope.",
                                ""));
                    } else {
                        braces.pop();
                    }
                } else if (ch == '(') {
                    parens.push(new int[]{r + 1, c + 1});
                } else if (ch == ')') {
                    if (parens.isEmpty()) {
                        list.add(new DiagnosticItem(DiagnosticSeverity.ERROR, r + 1, c + 1, line.trim(),
                                "Extraneous closing parenthesis ')' without matching opening '('",
                                "A closing parenthesis ')' was encountered with no corresponding opening '('.",
                                "Remove the extra ')' or add the missing opening '('.",
                                ""));
                    } else {
                        parens.pop();
                    }
                } else if (ch == '[') {
                    brackets.push(new int[]{r + 1, c + 1});
                } else if (ch == ']') {
                    if (brackets.isEmpty()) {
                        list.add(new DiagnosticItem(DiagnosticSeverity.ERROR, r + 1, c + 1, line.trim(),
                                "Extraneous closing bracket ']' without matching opening '['",
                                "A closing square bracket ']' was encountered with no corresponding opening '['.",
                                "Remove the extra ']' or add the missing opening '['.",
                                ""));
                    } else {
                        brackets.pop();
                    }
                }
            }
        }

        // Check for unclosed items in stacks
        while (!braces.isEmpty()) {
            int[] pos = braces.pop();
            // pos[0] came from r + 1 during the scan, so lines[pos[0] - 1] is the opener's own
            // line.
            String codeSnip = pos[0] <= lines.length ? lines[pos[0] - 1].trim() : "";
            list.add(new DiagnosticItem(DiagnosticSeverity.ERROR, pos[0], pos[1], codeSnip,
                    "Unclosed opening brace '{' (Missing closing '}')",
                    "An opening curly brace '{' was opened but never closed before end of file.",
                    "Add a closing brace '}' at the end of the enclosing block.",
                    "}"));
        }
        while (!parens.isEmpty()) {
            int[] pos = parens.pop();
            String codeSnip = pos[0] <= lines.length ? lines[pos[0] - 1].trim() : "";
            list.add(new DiagnosticItem(DiagnosticSeverity.ERROR, pos[0], pos[1], codeSnip,
                    "Unclosed opening parenthesis '(' (Missing closing ')')",
                    "A parenthesis was opened but never closed before end of line or scope.",
                    "Add ')' to close the argument list or expression.",
                    ")"));
        }
        while (!brackets.isEmpty()) {
            int[] pos = brackets.pop();
            String codeSnip = pos[0] <= lines.length ? lines[pos[0] - 1].trim() : "";
            list.add(new DiagnosticItem(DiagnosticSeverity.ERROR, pos[0], pos[1], codeSnip,
                    "Unclosed opening bracket '[' (Missing closing ']')",
                    "A square bracket '[' was opened for an array/indexer but never closed.",
                    "Add ']' to close the collection index or array literal.",
                    "]"));
        }
    }

    /**
     * Checks each line by the parity of unescaped quote counts: an odd count is reported as an
     * unterminated literal. A quote inside a literal of the other kind, as in "I'm", and
     * backticks are not counted. Lines that begin with a comment marker are
     * skipped, but a trailing comment on a code line is still counted.
     */
    private static void checkUnclosedStrings(String[] lines, List<DiagnosticItem> list) {
        for (int r = 0; r < lines.length; r++) {
            String line = lines[r];
            String trimmed = line.trim();
            // These markers are checked for every language, so a CSS selector line such as
            // "#header {" or an SQL '--' line is skipped too.
            if (trimmed.startsWith("//") || trimmed.startsWith("#") || trimmed.startsWith("--") || trimmed.startsWith("/*")) {
                continue; // Skip commented lines
            }

            int doubleQuotes = 0;
            int singleQuotes = 0;

            char open = 0; // the quote that opened the literal the scan is in, or 0
            for (int i = 0; i < line.length(); i++) {
                char ch = line.charAt(i);
                // A character is skipped when it is not a quote, is preceded by a backslash, or is
                // the other kind of quote while a literal is open. For the text x = 'go "hi, the
                // single quote opens a literal and the double quote is skipped. singleQuotes ends
                // at 1, so only the single-quote error is raised.
                if ((ch != '"' && ch != '\'') || (i > 0 && line.charAt(i - 1) == '\\') || (open != 0 && open != ch)) continue;
                if (ch == '"') doubleQuotes++; else singleQuotes++;
                // Each counted quote either opens a literal or closes the open one, so an odd
                // count means the line ends inside a literal.
                open = open == 0 ? ch : 0;
            }

            // Lines containing a triple double quote, such as Python docstring delimiters, are
            // exempt. The column is the 1-based position of the last double quote on the line.
            if (doubleQuotes % 2 != 0 && !trimmed.contains("\"\"\"")) {
                list.add(new DiagnosticItem(DiagnosticSeverity.ERROR, r + 1, line.lastIndexOf('"') + 1, trimmed,
                        "Unterminated double-quoted string literal",
                        "String opened with \" was not closed on the same line.",
                        "Add a closing quotation mark \" before the end of the line.",
                        trimmed + "\""));
            }
            // Lines holding a triple single quote, "'s" or "n't" are exempt. For x = 1  # it's the
            // count is 1, but the "'s" match means nothing is reported.
            if (singleQuotes % 2 != 0 && !trimmed.contains("'''") && !trimmed.contains("'s") && !trimmed.contains("n't")) {
                list.add(new DiagnosticItem(DiagnosticSeverity.ERROR, r + 1, line.lastIndexOf('\'') + 1, trimmed,
                        "Unterminated single-quoted string literal",
                        "String opened with ' was not closed on the same line.",
                        "Add a closing single quotation mark ' before the end of the line.",
                        trimmed + "'"));
            }
        }
    }

    /**
     * Three line-level Python checks: a compound header without its colon, a Python 2 style print
     * statement, and a single '=' in an if, elif or while condition. Each line is judged alone;
     * headers spread over several lines are only handled through the open-bracket test.
     */
    private static void diagnosePython(String[] lines, List<DiagnosticItem> list) {
        // Anchored at the start of the trimmed line. \b after else, try, except and finally keeps
        // words such as elsewhere or trying from matching, while the other keywords need
        // whitespace after them.
        Pattern colonKeywords = Pattern.compile("^(def\\s+|class\\s+|if\\s+|elif\\s+|else\\b|for\\s+|while\\s+|try\\b|except\\b|finally\\b|with\\s+).*");
        
        for (int r = 0; r < lines.length; r++) {
            String line = lines[r];
            String trimmed = line.trim();
            if (trimmed.startsWith("#") || trimmed.isEmpty()) continue;

            // Missing colon checks
            if (colonKeywords.matcher(trimmed).matches()) {
                // Remove inline comment before checking
                String withoutComment = trimmed.split("#")[0].trim();
                // Bracketed text is dropped first: a colon in it (an annotation, a slice, a dict)
                // ends no header, and a bracket left open means the header goes on to the next
                // line. A colon left over ends the header, with or without a body after it.
                String outer = withoutComment;
                // Each pass deletes innermost bracket groups that hold no other bracket, and
                // passes repeat until nothing changes. For def __init__(self, username: str, tier:
                // str): one pass leaves def __init__:, whose colon is kept. For def f(a: dict[str,
                // int]) -> None, the first pass removes [str, int] and the second (a: dict),
                // leaving def f -> None with no colon, which is reported.
                for (String before = ""; !before.equals(outer); ) {
                    before = outer;
                    outer = outer.replaceAll("\\([^()\\[\\]{}]*\\)|\\[[^()\\[\\]{}]*\\]|\\{[^()\\[\\]{}]*\\}", "");
                }
                // If no colon is left outside brackets and no opener or backslash remains, the
                // header neither ends nor continues on this line. The column is the untrimmed line
                // length, pointing at its last character, and the quick fix is the whole line with
                // ':' appended.
                if (!outer.contains(":") && !outer.matches(".*[(\\[{\\\\].*")) {
                    list.add(new DiagnosticItem(DiagnosticSeverity.ERROR, r + 1, line.length(), trimmed,
                            "Missing colon ':' at end of compound statement",
                            "Python header statements (def, class, if, for, while, try, except, else) must end with a colon ':'.",
                            "Append ':' to the end of line " + (r + 1) + ": `" + trimmed + ":`",
                            line + ":"));
                }
            }

            // Print statement syntax check (Py3 vs Py2)
            if (trimmed.startsWith("print ") && !trimmed.startsWith("print(") && !trimmed.startsWith("print (")) {
                // print (x) with a space is accepted. For print "hi" the suggestion is
                // print("hi"), built from the text after the first six characters.
                list.add(new DiagnosticItem(DiagnosticSeverity.ERROR, r + 1, line.indexOf("print") + 1, trimmed,
                        "Missing parentheses in call to 'print'",
                        "In Python 3, print is a built-in function and requires parentheses: print(...).",
                        "Change `print ...` to `print(" + trimmed.substring(6).trim() + ")`",
                        line.replace("print ", "print(") + ")"));
            }

            // Accidental assignment instead of equality comparator
            if (trimmed.matches("^(if|elif|while)\\s+[^=!<>]+\\s*=\\s*[^=].*") && !trimmed.contains(":=")) {
                // The regex needs a run with no =, !, < or > followed by a lone '=' that is not
                // followed by another '='. So if x = 5: matches, while if x == 5:, if x >= 5: and
                // walrus lines do not. The result is a WARNING, and its quick fix doubles every
                // '=' on the line.
                list.add(new DiagnosticItem(DiagnosticSeverity.WARNING, r + 1, line.indexOf("="), trimmed,
                        "Single '=' used in conditional comparison (Assignment vs Equality)",
                        "In Python, '=' assigns values, while '==' compares equality (or use ':=' for walrus assignment).",
                        "Replace '=' with '==' for equality check.",
                        line.replace("=", "==")));
            }
        }
    }

    /**
     * Two checks applied line by line to javascript, typescript, nodejs and react: a HINT for a
     * statement starting with var, and an ERROR for console.log on a line that has no parenthesis
     * at all.
     */
    private static void diagnoseJavaScript(String[] lines, List<DiagnosticItem> list, String lang) {
        for (int r = 0; r < lines.length; r++) {
            String line = lines[r];
            String trimmed = line.trim();
            if (trimmed.startsWith("//") || trimmed.isEmpty()) continue;

            // Accidental use of var instead of let/const
            if (trimmed.startsWith("var ")) {
                // Only a var at the start of the trimmed line is flagged. The suggested line swaps
                // every "var " for "const ".
                list.add(new DiagnosticItem(DiagnosticSeverity.HINT, r + 1, line.indexOf("var") + 1, trimmed,
                        "Legacy 'var' keyword used",
                        "Modern ECMAScript / TypeScript recommends 'const' (for immutable bindings) or 'let' (for reassignable variables) to avoid hoisting bugs.",
                        "Replace 'var' with 'const' or 'let'.",
                        line.replace("var ", "const ")));
            }

            // Check console.log referenced without parentheses
            if (trimmed.contains("console.log") && !trimmed.contains("(") && !trimmed.contains(")")) {
                // For console.log "hi" the quick fix is the line with "();" appended. Any '(' or
                // ')' on the line, even one inside a string, suppresses the check.
                list.add(new DiagnosticItem(DiagnosticSeverity.ERROR, r + 1, line.indexOf("console.log") + 1, trimmed,
                        "Missing parentheses on 'console.log(...)' invocation",
                        "console.log is a function method and requires arguments wrapped in parentheses.",
                        "Use `console.log('your message');`",
                        line + "();"));
            }
        }
    }

    /**
     * HTML checks run on the whole text rather than per line: a doctype hint, a count of opening
     * against closing tags for a fixed list of elements, and an image accessibility warning. They
     * raise only HINT and WARNING items, so none of them fails the run on its own.
     */
    private static void diagnoseHtml(String code, String[] lines, List<DiagnosticItem> list) {
        String lower = code.toLowerCase(Locale.ROOT);
        
        // Either a doctype or an <html tag anywhere, in any letter case, satisfies the check. The
        // quick fix is the full document with the doctype prepended.
        if (!lower.contains("<!doctype html>") && !lower.contains("<html")) {
            list.add(new DiagnosticItem(DiagnosticSeverity.HINT, 1, 1, lines[0].trim(),
                    "Missing standard <!DOCTYPE html> preamble",
                    "HTML5 documents should begin with `<!DOCTYPE html>` to ensure standard rendering mode across browsers.",
                    "Add `<!DOCTYPE html>` at the top of your document.",
                    "<!DOCTYPE html>\n" + code));
        }

        // Unclosed core structural tags scan
        String[] tagsToCheck = {"div", "p", "h1", "h2", "h3", "h4", "h5", "h6", "section", "article", "nav", "header", "footer", "button", "table", "ul", "ol", "li"};
        for (String tag : tagsToCheck) {
            // The opening pattern needs '>' or whitespace right after the name, so for the tag p
            // it counts <p> and <p class="x"> but not <pre> or <param>. Counts cover the whole
            // document without nesting: three <li> and two </li> give "Unclosed <li> tag (3
            // opened, 2 closed)". Having more closers than openers is not reported.
            Pattern openPat = Pattern.compile("<" + tag + "(\\s+[^>]*)?>", Pattern.CASE_INSENSITIVE);
            Pattern closePat = Pattern.compile("</" + tag + ">", Pattern.CASE_INSENSITIVE);
            Matcher mOpen = openPat.matcher(code);
            int openCount = 0;
            while (mOpen.find()) openCount++;
            
            Matcher mClose = closePat.matcher(code);
            int closeCount = 0;
            while (mClose.find()) closeCount++;

            if (openCount > closeCount) {
                // Anchored at the last line and column 1, because a count gives no position.
                list.add(new DiagnosticItem(DiagnosticSeverity.WARNING, lines.length, 1, "</" + tag + ">",
                        String.format("Unclosed <%s> tag (%d opened, %d closed)", tag, openCount, closeCount),
                        String.format("You have %d opened <%s> elements but only %d closing </%s> tags.", openCount, tag, closeCount, tag),
                        String.format("Add missing </%s> tag before the end of the enclosing block.", tag),
                        "</" + tag + ">"));
            }
        }

        // Accessibility (a11y) check
        if (lower.contains("<img") && !lower.contains("alt=")) {
            // Any alt= anywhere in the document satisfies the check, so one image with alt text
            // silences it for all others.
            list.add(new DiagnosticItem(DiagnosticSeverity.WARNING, 1, 1, "<img ...>",
                    "Accessibility (a11y) notice: <img> missing 'alt' attribute",
                    "All HTML <img> tags must provide an alt=\"...\" description for screen readers and search engines.",
                    "Add alt=\"Meaningful description\" to your <img> elements.",
                    "<img src=\"...\" alt=\"Image description\" />"));
        }
    }

    private static void diagnoseCss(String[] lines, List<DiagnosticItem> list) {
        boolean insideRule = false;
        for (int r = 0; r < lines.length; r++) {
            String line = lines[r];
            String trimmed = line.trim();
            if (trimmed.startsWith("/*") || trimmed.startsWith("//") || trimmed.isEmpty()) continue;

            // Both tests run on the same line, so a one-line rule such as .a { color: red } ends
            // with the flag cleared.
            if (trimmed.contains("{")) insideRule = true;
            if (trimmed.contains("}")) insideRule = false;

            // Lines holding a brace are excluded, so selectors such as :root { or a:hover { are
            // not taken for declarations. A trailing comma is allowed for values that continue
            // onto the next line, such as a font list.
            if (insideRule && trimmed.contains(":") && !trimmed.contains("{") && !trimmed.contains("}") && !trimmed.endsWith(";") && !trimmed.endsWith(",")) {
                list.add(new DiagnosticItem(DiagnosticSeverity.ERROR, r + 1, line.length(), trimmed,
                        "Missing semicolon ';' at end of CSS property declaration",
                        "Every CSS property declaration (property: value;) must terminate with a semicolon ';'.",
                        "Append ';' to line " + (r + 1) + ": `" + trimmed + ";`",
                        line + ";"));
            }
        }
    }

    /**
     * Semicolon heuristic shared by java, csharp, c, cpp, rust and php. A line is skipped when it
     * is a comment, preprocessor or import line, or a type or block header, or when it ends with a
     * brace or colon, or when it continues onto the next line. Of the remaining lines, those that
     * look like statements and lack a final ';' are errors; int x = 5 gets int x = 5; as its fix.
     */
    private static void diagnoseCStyleLanguages(String[] lines, List<DiagnosticItem> list, String lang) {
        for (int r = 0; r < lines.length; r++) {
            String line = lines[r];
            String trimmed = line.trim();
            if (trimmed.startsWith("//") || trimmed.startsWith("/*") || trimmed.startsWith("*") || trimmed.isEmpty()) continue;
            // #include and #define are C preprocessor lines, using is a C# directive, and package
            // and import are Java declarations.
            if (trimmed.startsWith("#include") || trimmed.startsWith("#define") || trimmed.startsWith("using ") || trimmed.startsWith("package ") || trimmed.startsWith("import ")) continue;
            if (trimmed.startsWith("public class ") || trimmed.startsWith("class ") || trimmed.startsWith("struct ") || trimmed.startsWith("interface ")) continue;
            // This also covers labels such as case 1: or public:.
            if (trimmed.endsWith("{") || trimmed.endsWith("}") || trimmed.endsWith(":")) continue; // Block structs don't need semicolon

            // Skip control struct headers
            if (trimmed.startsWith("if (") || trimmed.startsWith("for (") || trimmed.startsWith("while (") || trimmed.startsWith("fn ") || trimmed.startsWith("func ")) continue;
            // A statement that goes on past this line (an open list or call, a match arm, a header
            // whose brace is on the next line, a chained call) takes no semicolon here.
            String nextLine = r + 1 < lines.length ? lines[r + 1].trim() : "";
            // For example, List.of( ends with '(' and a Rust match arm ends with ','. A line
            // followed by .filter(...) or by a line starting with '{' is a continued expression or
            // header.
            if (trimmed.matches(".*[,(\\[]") || nextLine.matches("[)\\]{.].*")) continue;

            // Common missing semicolon checking heuristics
            boolean isStatement = trimmed.contains("=") || 
                                  trimmed.contains("print") || 
                                  trimmed.contains("std::cout") || 
                                  trimmed.contains("Console.Write") || 
                                  trimmed.contains("return") ||
                                  trimmed.contains("echo ") ||
                                  trimmed.startsWith("int ") || trimmed.startsWith("double ") || trimmed.startsWith("float ") || 
                                  trimmed.startsWith("long ") || trimmed.startsWith("String ") || trimmed.startsWith("boolean ") ||
                                  trimmed.startsWith("bool ") || trimmed.startsWith("char ") ||
                                  trimmed.startsWith("var ") || trimmed.startsWith("let ") || trimmed.startsWith("const ") ||
                                  trimmed.endsWith(")");

            // Besides assignments, print-like calls, return and declarations, any line ending in
            // ')' counts as a statement, so a bare call such as foo() is flagged. The explanation
            // names the language id upper-cased, as CPP or CSHARP.
            if (isStatement && !trimmed.endsWith(";") && !trimmed.endsWith("{") && !trimmed.endsWith("}")) {
                list.add(new DiagnosticItem(DiagnosticSeverity.ERROR, r + 1, line.length(), trimmed,
                        "Missing semicolon ';' at end of statement",
                        "In " + lang.toUpperCase(Locale.ROOT) + ", executable statements must terminate with a semicolon ';'.",
                        "Add ';' to the end of line " + (r + 1) + ": `" + trimmed + ";`",
                        line + ";"));
            }
        }
    }

    /**
     * Passes if any line, not only the first, starts with "package ". Otherwise one ERROR is
     * placed on the first line, with a complete minimal program as its quick fix.
     */
    private static void diagnoseGo(String[] lines, List<DiagnosticItem> list) {
        boolean hasPackage = false;
        for (int r = 0; r < lines.length; r++) {
            String trimmed = lines[r].trim();
            if (trimmed.startsWith("package ")) {
                hasPackage = true;
            }
        }
        if (!hasPackage) {
            list.add(new DiagnosticItem(DiagnosticSeverity.ERROR, 1, 1, lines[0].trim(),
                    "Missing 'package main' declaration",
                    "Every standalone Go executable program must begin with a package declaration, typically 'package main'.",
                    "Add 'package main' at the top of your Go file.",
                    "package main\n\nimport \"fmt\"\n\nfunc main() {\n\tfmt.Println(\"Hello!\")\n}"));
        }
    }

    /**
     * Looks at the whole lower-cased text, so one "from " anywhere covers every SELECT. Queries
     * naming version(), sqlite_version() or current_timestamp are exempt, since such SELECTs need
     * no table. The result is a WARNING and does not fail the run.
     */
    private static void diagnoseSql(String code, String[] lines, List<DiagnosticItem> list) {
        String lower = code.toLowerCase(Locale.ROOT);
        if (lower.contains("select ") && !lower.contains("from ") && !lower.contains("version()") && !lower.contains("sqlite_version()") && !lower.contains("current_timestamp")) {
            list.add(new DiagnosticItem(DiagnosticSeverity.WARNING, 1, 1, lines[0].trim(),
                    "SQL SELECT statement without 'FROM <table>' clause",
                    "Standard SQL database queries require a target table specification: SELECT columns FROM table_name WHERE condition.",
                    "Add `FROM table_name` to complete the SQL query.",
                    "SELECT * FROM courses WHERE difficulty = 'Beginner';"));
        }
    }

    /**
     * Any line containing one of the entry markers, in any letter case, is enough. The result is
     * INFO, so it never fails the run.
     */
    private static void diagnoseAssembly(String[] lines, List<DiagnosticItem> list) {
        boolean hasSection = false;
        for (String line : lines) {
            if (line.toLowerCase(Locale.ROOT).contains("section .text") || line.toLowerCase(Locale.ROOT).contains(".globl") || line.toLowerCase(Locale.ROOT).contains("_start:") || line.toLowerCase(Locale.ROOT).contains("main:")) {
                hasSection = true;
                break;
            }
        }
        if (!hasSection) {
            list.add(new DiagnosticItem(DiagnosticSeverity.INFO, 1, 1, lines[0].trim(),
                    "Assembly entrypoint suggestion",
                    "Standard x86-64 assembly programs require a 'section .text' and entry label '_start:' or 'main:'.",
                    "Include entrypoint definitions for linking and execution.",
                    "section .text\nglobal _start\n_start:\n    mov rax, 60\n    xor rdi, rdi\n    syscall"));
        }
    }

    private static void diagnoseSolidity(String[] lines, List<DiagnosticItem> list) {
        boolean hasPragma = false;
        for (String line : lines) {
            if (line.trim().startsWith("pragma solidity")) {
                hasPragma = true;
                break;
            }
        }
        if (!hasPragma) {
            list.add(new DiagnosticItem(DiagnosticSeverity.WARNING, 1, 1, lines[0].trim(),
                    "Missing 'pragma solidity ^0.8.0;' compiler specification",
                    "Solidity smart contracts must specify compiler version compatibility with a pragma directive.",
                    "Add `pragma solidity ^0.8.20;` at the top of your contract.",
                    "// SPDX-License-Identifier: MIT\npragma solidity ^0.8.20;\n\ncontract EduToken {\n    string public name = \"BriviVex Token\";\n}"));
        }
    }

    /**
     * The line must start exactly with "main =" or "main ::", so main= without a space is not
     * found. The result is INFO only.
     */
    private static void diagnoseHaskell(String[] lines, List<DiagnosticItem> list) {
        boolean hasMain = false;
        for (String line : lines) {
            if (line.trim().startsWith("main =") || line.trim().startsWith("main ::")) {
                hasMain = true;
                break;
            }
        }
        if (!hasMain) {
            list.add(new DiagnosticItem(DiagnosticSeverity.INFO, 1, 1, lines[0].trim(),
                    "Haskell 'main' entrypoint",
                    "Executable Haskell programs require an I/O entrypoint 'main = putStrLn ...'.",
                    "Define `main = putStrLn \"Hello from Haskell!\"`",
                    "main :: IO ()\nmain = putStrLn \"Hello from Haskell!\""));
        }
    }

    /**
     * Compares the number of block-opening lines with the number of lines that are exactly end. In
     * the starter template, defmodule and def run give two openers. The pipeline line ending in
     * end) end) is neither an opener nor exactly end, and the two bare end lines balance the
     * openers, so nothing is reported.
     */
    private static void diagnoseElixir(String[] lines, List<DiagnosticItem> list) {
        int defmodules = 0;
        int ends = 0;
        for (String line : lines) {
            String t = line.trim();
            // Opener lines are counted against lines that are exactly "end". Only a surplus of
            // openers is reported.
            // The keyword-list form, as in "def add(a, b), do: a + b", has no end.
            if ((t.startsWith("defmodule ") || t.startsWith("def ") || t.startsWith("defp ") || t.startsWith("case ") || t.startsWith("cond ") || t.startsWith("if ")) && !t.contains("do:")) defmodules++;
            if (t.equals("end")) ends++;
        }
        // Reported at the last line with a single "end" as the quick fix, whatever the size of the
        // surplus.
        if (defmodules > ends) {
            list.add(new DiagnosticItem(DiagnosticSeverity.ERROR, lines.length, 1, "end",
                    "Missing 'end' keyword in Elixir block",
                    "In Elixir, defmodule, def, if, and case blocks must be closed with the 'end' keyword.",
                    "Add missing 'end' at the end of the module or function.",
                    "end"));
        }
    }

    /**
     * Counts every '(' and ')' in the text, including those inside strings, and reports only
     * totals. The generic stack scan has already run on the same code, so an imbalance outside
     * strings is also reported there, with positions.
     */
    private static void diagnoseClojure(String[] lines, List<DiagnosticItem> list) {
        int opens = 0;
        int closes = 0;
        for (String line : lines) {
            for (char ch : line.toCharArray()) {
                if (ch == '(') opens++;
                if (ch == ')') closes++;
            }
        }
        if (opens != closes) {
            // The quick fix adds one ')' per missing closer: 5 opened and 3 closed gives "))".
            // With more closers than openers it still offers a single ')'.
            list.add(new DiagnosticItem(DiagnosticSeverity.ERROR, lines.length, 1, ")",
                    String.format("Unbalanced Clojure S-expression parentheses (%d opened, %d closed)", opens, closes),
                    "Clojure Lisp relies strictly on balanced parenthesized S-expressions.",
                    "Add matching closing ')' parentheses.",
                    ")".repeat(Math.max(1, opens - closes))));
        }
    }

    // Interpretive Engine simulator
    private static String simulateOutput(LanguageProfile profile, String code, String stdin) {
        // Produces console-like text in two passes over the lines. The first pass records simple
        // assignments as name-to-text pairs; the second recognises at most one print form per line
        // and evaluates its argument with those pairs. Lines starting with //, # or -- are skipped
        // in both passes, whatever the language.
        StringBuilder out = new StringBuilder();
        // No -1 limit is used here, so trailing empty lines are dropped, and the fallback line
        // count reflects that.
        String[] lines = code.split("\\R");
        
        // Mock variable registry
        Map<String, String> vars = new HashMap<>();
        
        // Pass 1: Index variables
        for (String line : lines) {
            String t = line.trim();
            if (t.startsWith("//") || t.startsWith("#") || t.startsWith("--")) continue;
            // An assignment is any line with '=' that is not an if, while or for header and holds
            // no == or !=. Compound operators fail the name test below: counter += 1 splits into
            // "counter +", which is not a plain name.
            if (t.contains("=") && !t.startsWith("if ") && !t.startsWith("while ") && !t.startsWith("for ") && !t.contains("==") && !t.contains("!=")) {
                String[] parts = t.split("=", 2);
                // Declaration keywords followed by whitespace are removed, so const learner =
                // 'BRIVIVEX Student'; records learner with the value BRIVIVEX Student. Names with
                // dots or pointers, such as this.name or *arr, fail the pattern and are not
                // recorded. A later assignment to the same name replaces an earlier one.
                String varName = parts[0].replaceAll("(var|let|const|String|int|val|final|auto|local|my|def|dim)\\s+", "").trim();
                String valStr = parts[1].replace(";", "").trim();
                if (varName.matches("[a-zA-Z_0-9$]+")) {
                    // Values are evaluated with an empty map, so one recorded variable is never
                    // substituted into another.
                    vars.put(varName, evalLiteral(valStr, Collections.emptyMap()));
                }
            }
        }
        
        // Pass 2: Execute & Extract Output
        boolean outputGenerated = false;
        // The branches form one else-if chain, tested in the order shown, so each line produces
        // output from at most one form.
        for (String line : lines) {
            String t = line.trim();
            if (t.startsWith("//") || t.startsWith("#") || t.startsWith("--")) continue;

            // Python
            if (t.startsWith("print(") && t.endsWith(")")) {
                // Trace with the Python starter: name is recorded as BRIVIVEX, and print(f'Hello,
                // {name}! ...') gives the inner text f'Hello, {name}! ...'. evalLiteral unwraps it
                // and fills it in as Hello, BRIVIVEX! ....
                String inner = t.substring(6, t.length() - 1).trim();
                out.append(evalLiteral(inner, vars)).append("\n");
                outputGenerated = true;
            }
            // JS / TS / React
            else if ((t.startsWith("console.log(") && t.endsWith(");")) || (t.startsWith("console.log(") && t.endsWith(")"))) {
                // Accepts the call with or without a trailing semicolon; 12 is the length of
                // "console.log(". The JavaScript starter's console.log(`Hello, ${learner}! ...`);
                // becomes Hello, BRIVIVEX Student! ....
                int end = t.endsWith(");") ? t.length() - 2 : t.length() - 1;
                String inner = t.substring(12, end).trim();
                out.append(evalLiteral(inner, vars)).append("\n");
                outputGenerated = true;
            }
            // Java
            else if (t.contains("System.out.println(") && t.endsWith(");")) {
                // 19 is the length of "System.out.println(", so inner is the text between the
                // call's opening parenthesis and the final ");", even when other code precedes the
                // call on the line.
                int start = t.indexOf("System.out.println(") + 19;
                String inner = t.substring(start, t.length() - 2).trim();
                out.append(evalLiteral(inner, vars)).append("\n");
                outputGenerated = true;
            }
            // C / C++ (printf)
            else if (t.startsWith("printf(") && t.endsWith(");")) {
                // Unlike the other forms, no newline is appended, since printf prints only what
                // its format holds. A backslash-n that evalLiteral did not unwrap is turned into a
                // real newline here.
                String inner = t.substring(7, t.length() - 2).trim();
                out.append(evalLiteral(inner, vars).replace("\\n", "\n"));
                outputGenerated = true;
            }
            // C++ (std::cout)
            else if (t.contains("std::cout") && t.endsWith(";")) {
                // The remaining text, after removing std::cout and every ';', is split on <<.
                // std::endl becomes a newline and other pieces are appended with no separator, so
                // << "A" << "B" prints AB.
                String parts = t.replace("std::cout", "").replace(";", "").trim();
                String[] items = parts.split("<<");
                for (String item : items) {
                    String i = item.trim();
                    if (i.equals("std::endl")) out.append("\n");
                    else if (!i.isEmpty()) out.append(evalLiteral(i, vars));
                }
                outputGenerated = true;
            }
            // C# / .NET
            else if (t.contains("Console.WriteLine(") && t.endsWith(");")) {
                // 18 is the length of "Console.WriteLine(".
                int start = t.indexOf("Console.WriteLine(") + 18;
                String inner = t.substring(start, t.length() - 2).trim();
                out.append(evalLiteral(inner, vars)).append("\n");
                outputGenerated = true;
            }
            // Go
            else if (t.contains("fmt.Println(") && t.endsWith(")")) {
                // 12 is the length of "fmt.Println(". Go lines take no semicolon, so only a
                // closing ')' is required.
                int start = t.indexOf("fmt.Println(") + 12;
                String inner = t.substring(start, t.length() - 1).trim();
                out.append(evalLiteral(inner, vars)).append("\n");
                outputGenerated = true;
            }
            // Rust
            else if (t.contains("println!(") && t.endsWith(");")) {
                // 9 is the length of "println!(", the Rust macro call.
                int start = t.indexOf("println!(") + 9;
                String inner = t.substring(start, t.length() - 2).trim();
                out.append(evalLiteral(inner, vars)).append("\n");
                outputGenerated = true;
            }
            // PHP
            else if (t.startsWith("echo ") && t.endsWith(";")) {
                // Only echo lines ending in ';' match, so PHP statements print, while a shell echo
                // line without ';', as in the Bash starter, produces nothing here.
                String inner = t.substring(5, t.length() - 1).trim();
                out.append(evalLiteral(inner, vars)).append("\n");
                outputGenerated = true;
            }
        }

        // When no line matched a print form, as with the SQL or CSS starters, a generic success
        // summary with line and character counts is printed instead.
        if (!outputGenerated) {
            out.append(String.format(">> [Compiled & Linked successfully: %s %s module]\n", profile.tier().getIcon(), profile.displayName()));
            out.append(">> Runtime environment initialized in 0-error sandbox mode.\n");
            out.append(String.format(">> Total source lines processed: %d (%d characters)\n", lines.length, code.length()));
            out.append(">> Add `print(...)`, `console.log(...)`, or standard I/O statements to view real-time data output.\n");
        }

        return out.toString();
    }

    /**
     * Unwraps a single literal and fills in placeholders. One matching pair of double, single or
     * back quotes is removed, or a Python f-string prefix with either quote; only the
     * double-quoted form also turns escaped quotes and backslash-n into characters. The length
     * checks stop a lone quote character from counting as both ends, so it is left unchanged.
     */
    private static String evalLiteral(String str, Map<String, String> vars) {
        String evaluated = str == null ? "" : str.trim();
        
        // Remove quotes if literal
        if (evaluated.startsWith("\"") && evaluated.endsWith("\"") && evaluated.length() >= 2) {
            evaluated = evaluated.substring(1, evaluated.length() - 1).replace("\\\"", "\"").replace("\\n", "\n");
        } else if (evaluated.startsWith("'") && evaluated.endsWith("'") && evaluated.length() >= 2) {
            evaluated = evaluated.substring(1, evaluated.length() - 1);
        } else if (evaluated.startsWith("`") && evaluated.endsWith("`") && evaluated.length() >= 2) {
            evaluated = evaluated.substring(1, evaluated.length() - 1);
        } else if (evaluated.startsWith("f\"") && evaluated.endsWith("\"") && evaluated.length() >= 3) {
            evaluated = evaluated.substring(2, evaluated.length() - 1);
        } else if (evaluated.startsWith("f'") && evaluated.endsWith("'") && evaluated.length() >= 3) {
            evaluated = evaluated.substring(2, evaluated.length() - 1);
        }

        // Substitute dynamic variable injections inside strings or raw names
        for (Map.Entry<String, String> entry : vars.entrySet()) {
            // Only the four marked forms ${name}, {name}, the Swift-style \(name) and $name are
            // replaced; a bare identifier such as learner stays as typed. ${name} is replaced
            // before {name}, so the '$' does not survive as a stray character.
            evaluated = evaluated.replace("${" + entry.getKey() + "}", entry.getValue());
            evaluated = evaluated.replace("{" + entry.getKey() + "}", entry.getValue());
            evaluated = evaluated.replace("\\(" + entry.getKey() + ")", entry.getValue());
            evaluated = evaluated.replace("$" + entry.getKey(), entry.getValue());
        }

        return evaluated;
    }

    /**
     * Returns a self-contained HTML page for the html, css, javascript and typescript profiles,
     * and null for every other profile, including react and nodejs. HTML is returned unchanged.
     * CSS goes into a style element over fixed sample markup. Script code goes into a script
     * element after a wrapper that echoes console.log output into the page.
     */
    public static String generateWebPreview(LanguageProfile profile, String code) {
        if ("html".equalsIgnoreCase(profile.id())) {
            return code;
        }
        if ("css".equalsIgnoreCase(profile.id())) {
            // The sample markup uses the card and btn classes that the CSS starter template
            // defines, so that template styles the page directly.
            return "<!DOCTYPE html>\n<html>\n<head>\n<style>\n" + code + "\n</style>\n</head>\n<body>\n" +
                    "<div class=\"card\">\n  <h2>CSS Live Preview</h2>\n  <p>Applied your custom CSS stylesheets dynamically.</p>\n  <button class=\"btn\">Interactive Button</button>\n</div>\n</body>\n</html>";
        }
        // console.log is replaced by a function that still calls the original and also appends the
        // space-joined arguments plus a newline to the pre element with id log. The wrapper runs
        // before the user's code, so every later console.log call is shown on the page.
        if ("javascript".equalsIgnoreCase(profile.id()) || "typescript".equalsIgnoreCase(profile.id())) {
            return "<!DOCTYPE html>\n<html>\n<body>\n" +
                    "<div id=\"app\" style=\"font-family: sans-serif; padding: 20px;\">\n  <h2>JavaScript Execution Output</h2>\n  <pre id=\"log\" style=\"background: #0F172A; color: #38BDF8; padding: 15px; border-radius: 8px;\"></pre>\n</div>\n" +
                    "<script>\nconst origLog = console.log;\nconsole.log = function(...args) {\n  origLog(...args);\n  document.getElementById('log').innerText += args.join(' ') + '\\n';\n};\n" +
                    code + "\n</script>\n</body>\n</html>";
        }
        return null;
    }

    /**
     * Writes the HTML to a new temporary .html file and asks the desktop to open it in the default
     * browser. When the Desktop browse action is unavailable, it falls back to the Windows command
     * shell's start command. Failures are printed to stderr and not rethrown, so callers get no
     * signal that nothing opened.
     */
    public static void openInSystemBrowser(String htmlContent) {
        try {
            Path temp = Files.createTempFile("brivivex_live_preview_", ".html");
            Files.writeString(temp, htmlContent);
            // The file is removed only when the JVM exits normally, so it stays readable by the
            // browser for the rest of the session.
            temp.toFile().deleteOnExit();
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(temp.toUri());
            } else {
                new ProcessBuilder("cmd", "/c", "start", temp.toAbsolutePath().toString()).start();
            }
        } catch (Exception e) {
            System.err.println("Failed to launch browser preview: " + e.getMessage());
        }
    }

    // --- Syntactical Starter Templates for 38 Languages ---
    private static void registerAllLanguages() {
        // BEGINNER TIER (8 languages)
        addProfile("html", "HTML5", DifficultyTier.BEGINNER, ".html", "Frontend & Web",
                "Standard semantic markup language for structuring web pages and responsive UI documents.",
                Map.of(
                "1. Starter Web Page", "<!DOCTYPE html>\n<html lang=\"en\">\n<head>\n  <meta charset=\"UTF-8\">\n  <title>BRIVIVEX Web App</title>\n</head>\n<body>\n  <header>\n    <h1>Welcome to BRIVIVEX</h1>\n    <p>Beginner to Advanced Self-Study Platform.</p>\n  </header>\n  <main>\n    <article>\n      <h2>Getting Started with HTML5</h2>\n      <p>Semantic tags structure accessible and SEO-friendly web content.</p>\n    </article>\n  </main>\n</body>\n</html>",
                "2. Interactive Form", "<!DOCTYPE html>\n<form action=\"#\" method=\"post\">\n  <fieldset>\n    <legend>Student Registration</legend>\n    <label for=\"name\">Full Name:</label>\n    <input type=\"text\" id=\"name\" required placeholder=\"Jane Doe\">\n    <br><br>\n    <label for=\"track\">Learning Track:</label>\n    <select id=\"track\">\n      <option>Frontend Engineering</option>\n      <option>Systems & Security</option>\n    </select>\n    <br><br>\n    <button type=\"submit\">Enroll Now</button>\n  </fieldset>\n</form>",
                "3. Modern Card Grid", "<!DOCTYPE html>\n<div style=\"display: flex; gap: 16px; font-family: sans-serif;\">\n  <div style=\"border: 1px solid #CBD5E1; padding: 16px; border-radius: 8px;\">\n    <h3>Beginner Track</h3>\n    <p>Foundations & Syntax</p>\n  </div>\n  <div style=\"border: 1px solid #CBD5E1; padding: 16px; border-radius: 8px;\">\n    <h3>Mastery Track</h3>\n    <p>Systems & Security</p>\n  </div>\n</div>"));

        // Registration order fixes the order of getAllProfiles, getProfilesByTier and both
        // getProfile loops, so moving an entry can change which profile a substring lookup
        // returns.
        addProfile("css", "CSS3", DifficultyTier.BEGINNER, ".css", "Frontend & Web",
                "Cascading style sheets for responsive typography, Flexbox, Grid, and visual animations.",
                Map.of(
                "1. Modern Card Component", ":root {\n  --primary: #4F46E5;\n  --bg-dark: #0F172A;\n  --text-light: #F8FAFC;\n}\n\n.card {\n  background: var(--bg-dark);\n  color: var(--text-light);\n  padding: 24px;\n  border-radius: 12px;\n  box-shadow: 0 10px 25px rgba(0, 0, 0, 0.3);\n  max-width: 400px;\n}\n\n.btn {\n  background: var(--primary);\n  color: white;\n  border: none;\n  padding: 10px 20px;\n  border-radius: 6px;\n  cursor: pointer;\n  transition: transform 0.2s ease;\n}\n\n.btn:hover {\n  transform: translateY(-2px);\n}",
                "2. Flexbox Hero Layout", ".hero {\n  display: flex;\n  flex-direction: column;\n  align-items: center;\n  justify-content: center;\n  min-height: 50vh;\n  text-align: center;\n  background: linear-gradient(135deg, #1E1B4B 0%, #312E81 100%);\n  color: #FFFFFF;\n  padding: 40px 20px;\n}"));

        // This id is also getProfile's fallback for null or unmatched names, so it must stay
        // registered under exactly this id.
        addProfile("javascript", "JavaScript", DifficultyTier.BEGINNER, ".js", "Frontend & Web",
                "Dynamic multi-paradigm language powering interactive web applications, Node.js backends, and full-stack systems.",
                Map.of(
                "1. Starter Hello World", "const learner = 'BRIVIVEX Student';\nconsole.log(`Hello, ${learner}! Welcome to modern JavaScript.`);",
                "2. Functional Array Pipeline", "const scores = [85, 92, 78, 96, 88, 73, 100];\nconst honors = scores\n  .filter(score => score >= 90)\n  .map(score => `Honor Score: ${score}%`);\n\nconsole.log(honors.join('\\n'));",
                "3. Class & Method Architecture", "class StudentRecord {\n  constructor(name, track) {\n    this.name = name;\n    this.track = track;\n    this.completedLessons = 0;\n  }\n\n  completeLesson() {\n    this.completedLessons++;\n    return `${this.name} finished lesson ${this.completedLessons} in ${this.track}`;\n  }\n}\n\nconst user = new StudentRecord('Alex', 'TypeScript Mastery');\nconsole.log(user.completeLesson());"));

        // The OOP starter's typed def headers pass diagnosePython's colon check, because their
        // colon is left after the bracketed parameters are removed.
        addProfile("python", "Python", DifficultyTier.BEGINNER, ".py", "General Programming",
                "Clean, readable high-level language renowned for data science, backend web development, AI, and automation.",
                Map.of(
                "1. Starter Hello World", "name = 'BRIVIVEX'\nprint(f'Hello, {name}! Welcome to Python 3 mastery.')",
                "2. List Comprehensions & Stats", "grades = [88, 95, 72, 91, 84, 99]\nhonor_roll = [g for g in grades if g >= 90]\navg_score = sum(grades) / len(grades)\n\nprint(f'Average Score: {avg_score:.2f}%')\nprint(f'Honor Roll Count: {len(honor_roll)}')",
                "3. OOP Student Class", "class Learner:\n    def __init__(self, username: str, tier: str):\n        self.username = username\n        self.tier = tier\n        self.points = 100\n\n    def award_points(self, amount: int) -> str:\n        self.points += amount\n        return f'{self.username} ({self.tier}) now has {self.points} XP.'\n\nstudent = Learner('DevPilot', 'Beginner')\nprint(student.award_points(50))"));

        // PHP goes to the C-style semicolon check, and in the delimiter scan both '#' and '//'
        // start a comment.
        addProfile("php", "PHP", DifficultyTier.BEGINNER, ".php", "Backend & Web",
                "Pragmatic server-side scripting language powering a massive portion of the world wide web and REST backends.",
                Map.of(
                "1. Starter Script", "<?php\n$learner = 'BRIVIVEX Student';\necho 'Hello, ' . htmlspecialchars($learner, ENT_QUOTES, 'UTF-8') . \"! Welcome to modern PHP 8.\\n\";\n?>",
                "2. Associative Arrays & JSON", "<?php\n$course = [\n    'title' => 'PHP 8 Modern Architecture',\n    'level' => 'Beginner to Advanced',\n    'modules' => 4,\n    'lessons' => 12\n];\necho json_encode($course, JSON_PRETTY_PRINT);\n?>"));

        // SQL uses '--' comments in the delimiter scan and the FROM check in diagnoseSql.
        addProfile("sql", "SQL", DifficultyTier.BEGINNER, ".sql", "Databases",
                "Declarative query language for relational database management systems, transactional queries, and aggregate analytics.",
                Map.of(
                "1. Table Query & Filter", "SELECT course_id, title, category, difficulty\nFROM courses\nWHERE difficulty = 'Beginner'\nORDER BY title ASC;",
                "2. Aggregate Analytics & Grouping", "SELECT category, COUNT(*) AS total_courses, AVG(duration_hours) AS avg_hours\nFROM courses\nGROUP BY category\nHAVING COUNT(*) >= 2\nORDER BY total_courses DESC;"));

        addProfile("bash", "Bash", DifficultyTier.BEGINNER, ".sh", "DevOps & CLI",
                "Bourne Again SHell script for Unix/Linux CLI automation, file pipelines, and system administration.",
                Map.of(
                "1. Starter Script", "#!/bin/bash\nNAME=\"BRIVIVEX\"\necho \"Hello, ${NAME}! System shell initialized at $(date)\"",
                "2. File & Loop Processing", "#!/bin/bash\nfor lang in Python JavaScript Java C Rust; do\n    echo \"[TRACK READY]: Verified ${lang} 0-to-100 curriculum.\"\ndone"));

        // Lua shares '--' comments with SQL and Haskell in the delimiter scan and has no heuristic
        // of its own.
        addProfile("lua", "Lua", DifficultyTier.BEGINNER, ".lua", "Game & Embedded Scripting",
                "Ultra-lightweight, embeddable scripting language widely utilized in game engines, Redis, and embedded logic.",
                Map.of(
                "1. Starter Table & Function", "local student = { name = 'BRIVIVEX Player', level = 1, xp = 250 }\nfunction level_up(player)\n    player.level = player.level + 1\n    return string.format('%s reached Level %d with %d XP!', player.name, player.level, player.xp)\nend\nprint(level_up(student))"));

        // INTERMEDIATE TIER (15 languages)
        addProfile("java", "Java", DifficultyTier.INTERMEDIATE, ".java", "Backend & Enterprise",
                "Robust, object-oriented, strongly typed language powering large-scale enterprise services and Android backends.",
                Map.of(
                "1. Starter Main Class", "public class Main {\n    public static void main(String[] args) {\n        String learner = \"BRIVIVEX Student\";\n        System.out.println(\"Hello, \" + learner + \"! Welcome to Java 21 LTS.\");\n    }\n}",
                "2. Record & Stream Pipeline", "import java.util.*;\n\npublic class Main {\n    public record Course(String name, int hours) {}\n\n    public static void main(String[] args) {\n        List<Course> list = List.of(\n            new Course(\"Java Architecture\", 20),\n            new Course(\"Data Structures\", 15),\n            new Course(\"Cloud Microservices\", 25)\n        );\n        int totalHours = list.stream().mapToInt(Course::hours).sum();\n        System.out.println(\"Total Learning Hours: \" + totalHours);\n    }\n}"));

        // TypeScript shares the JavaScript heuristics and gets the same script-based preview as
        // JavaScript.
        addProfile("typescript", "TypeScript", DifficultyTier.INTERMEDIATE, ".ts", "Frontend & Web",
                "Strict syntactical superset of JavaScript providing compile-time type safety and enterprise scalability.",
                Map.of(
                "1. Strongly Typed Interfaces", "interface UserProfile {\n  id: string;\n  name: string;\n  xp: number;\n  tier: 'Beginner' | 'Intermediate' | 'Advanced';\n}\n\nfunction formatUser(user: UserProfile): string {\n  return `[${user.tier}] ${user.name} (ID: ${user.id}) - ${user.xp} XP`;\n}\n\nconst alex: UserProfile = { id: 'u-101', name: 'Alex', xp: 500, tier: 'Intermediate' };\nconsole.log(formatUser(alex));"));

        // The id must stay csharp to reach the C-style case in runDiagnosticAnalysis's switch.
        addProfile("csharp", "C#", DifficultyTier.INTERMEDIATE, ".cs", "Backend & Enterprise",
                "Modern, type-safe, object-oriented language for building enterprise applications on .NET and cross-platform runtimes.",
                Map.of("1. Modern Top-Level Program", "using System;\n\nvar learner = \"BRIVIVEX Developer\";\nConsole.WriteLine($\"Hello, {learner}! Welcome to modern C# 12 and .NET.\");"));

        // Go gets only the package check. Its starter prints with fmt.Printf, which simulateOutput
        // does not recognise, so running it shows the generic summary.
        addProfile("go", "Go", DifficultyTier.INTERMEDIATE, ".go", "Cloud & Microservices",
                "Fast, statically typed, compiled language engineered by Google for concurrent cloud microservices and network tools.",
                Map.of("1. Starter Go Program", "package main\n\nimport \"fmt\"\n\nfunc main() {\n    learner := \"BRIVIVEX Gopher\"\n    fmt.Printf(\"Hello, %s! Welcome to Go concurrency and systems.\\n\", learner)\n}"));

        addProfile("kotlin", "Kotlin", DifficultyTier.INTERMEDIATE, ".kt", "Mobile & JVM",
                "Modern concise programming language targeting JVM, Android, native binaries, and multiplatform shared libraries.",
                Map.of("1. Starter Data Class", "data class Track(val name: String, val level: String, val lessons: Int)\n\nfun main() {\n    val track = Track(\"Kotlin Mastery\", \"Intermediate\", 12)\n    println(\"Enrolled in: $track\")\n}"));

        addProfile("swift", "Swift", DifficultyTier.INTERMEDIATE, ".swift", "Mobile & Apple",
                "Safe, fast, and expressive language engineered by Apple for iOS, macOS, watchOS, and server ecosystems.",
                Map.of("1. Starter Struct", "struct Milestone {\n    let title: String\n    let points: Int\n}\n\nlet m = Milestone(title: \"Swift 0 to 100\", points: 100)\nprint(\"Milestone: \\(m.title) awarded \\(m.points) XP!\")"));

        addProfile("dart", "Dart & Flutter", DifficultyTier.INTERMEDIATE, ".dart", "Mobile & Multiplatform",
                "Client-optimized language for fast apps on any platform, powering the Flutter multiplatform UI framework.",
                Map.of("1. Starter Function", "void main() {\n  final learner = 'BRIVIVEX Flutter Dev';\n  print('Hello, $learner! Cross-platform rendering ready.');\n}"));

        addProfile("react", "React", DifficultyTier.INTERMEDIATE, ".jsx", "Frontend & Web",
                "Declarative, component-based UI library for building rich single-page applications and web frontends.",
                Map.of("1. Functional Component", "import React, { useState } from 'react';\n\nexport default function CourseBadge({ title }) {\n  const [completed, setCompleted] = useState(false);\n  return (\n    <div className=\"badge-card\">\n      <h3>{title}</h3>\n      <button onClick={() => setCompleted(!completed)}>\n        {completed ? '✓ Completed' : 'Mark In Progress'}\n      </button>\n    </div>\n  );\n}"));

        // Its extension .js is shared with the javascript and mongodb profiles, so the file name
        // in the failure report is the same for all three.
        addProfile("nodejs", "Node.js", DifficultyTier.INTERMEDIATE, ".js", "Backend & Cloud",
                "Asynchronous event-driven JavaScript runtime designed to build scalable network applications and REST servers.",
                Map.of("1. HTTP Server Boilerplate", "const http = require('http');\n\nconst server = http.createServer((req, res) => {\n  res.writeHead(200, { 'Content-Type': 'application/json' });\n  res.end(JSON.stringify({ status: 'online', service: 'BRIVIVEX Core API' }));\n});\n\nconsole.log('Server template ready on port 3000');"));

        addProfile("ruby", "Ruby", DifficultyTier.INTERMEDIATE, ".rb", "Backend & Web",
                "Dynamic, open-source programming language with a focus on developer happiness, simplicity, and Rails web systems.",
                Map.of("1. Starter Script", "class Course\n  attr_reader :title, :duration\n  def initialize(title, duration)\n    @title = title\n    @duration = duration\n  end\nend\n\nc = Course.new('Ruby Mastery', 16)\nputs \"Course: #{c.title} (#{c.duration} hrs)\""));

        // PowerShell is in the hash-comment set of the delimiter scan, so a '#' outside quotes
        // ends scanning of that line.
        addProfile("powershell", "PowerShell", DifficultyTier.INTERMEDIATE, ".ps1", "DevOps & CLI",
                "Cross-platform task automation solution consisting of a CLI shell, scripting language, and configuration management.",
                Map.of("1. Starter Script", "$Learner = 'BRIVIVEX Admin'\nWrite-Host \"[PowerShell v7] Hello, $Learner! Task pipeline online.\" -ForegroundColor Cyan"));

        addProfile("mongodb", "MongoDB", DifficultyTier.INTERMEDIATE, ".js", "Databases",
                "Document-oriented NoSQL database providing high availability, dynamic JSON/BSON schemas, and aggregation pipelines.",
                Map.of("1. Aggregation Pipeline", "db.courses.aggregate([\n  { $match: { difficulty: 'Intermediate' } },\n  { $group: { _id: '$category', total: { $sum: 1 }, avgHours: { $avg: '$durationHours' } } },\n  { $sort: { total: -1 } }\n]);"));

        addProfile("git", "Git", DifficultyTier.INTERMEDIATE, ".sh", "DevOps & Collaboration",
                "Distributed version control system for tracking source code revisions, branches, and distributed team merges.",
                Map.of("1. Feature Workflow", "#!/bin/bash\ngit checkout -b feature/0-to-100-curriculum\ngit add .\ngit commit -m \"feat: implement beginner to hardcore language tiers\"\ngit push origin feature/0-to-100-curriculum"));

        addProfile("linux", "Linux", DifficultyTier.INTERMEDIATE, ".sh", "DevOps & Infrastructure",
                "Operating system administration, permissions, process scheduling, memory auditing, and network socket management.",
                Map.of("1. System Health Audit", "#!/bin/bash\necho \"=== System Memory ===\"\nfree -h\necho \"=== Disk Usage ===\"\ndf -h /"));

        // GraphQL is also in the hash-comment set, and its schema braces and brackets go through
        // the generic stack scan only.
        addProfile("graphql", "GraphQL", DifficultyTier.INTERMEDIATE, ".gql", "Backend & APIs",
                "Declarative query language for APIs and runtime for fulfilling queries with your existing data schemas.",
                Map.of("1. Schema Definition", "type Course {\n  id: ID!\n  title: String!\n  difficulty: String!\n  lessons: [Lesson!]!\n}\n\ntype Query {\n  course(id: ID!): Course\n  allCourses(difficulty: String): [Course!]!\n}"));

        // ADVANCED TIER (10 languages)
        addProfile("c", "C", DifficultyTier.ADVANCED, ".c", "Systems Programming",
                "Foundational low-level procedural systems language offering direct memory manipulation, pointers, and hardware speed.",
                Map.of(
                "1. Starter Program", "#include <stdio.h>\n\nint main(void) {\n    printf(\"Hello from C! Direct memory & pointer architecture.\\n\");\n    return 0;\n}",
                "2. Pointer & Memory Allocation", "#include <stdio.h>\n#include <stdlib.h>\n\nint main(void) {\n    int *arr = (int *)malloc(5 * sizeof(int));\n    if (arr == NULL) return 1;\n    for (int i = 0; i < 5; i++) arr[i] = (i + 1) * 10;\n    for (int i = 0; i < 5; i++) printf(\"arr[%d] = %d\\n\", i, arr[i]);\n    free(arr);\n    return 0;\n}"));

        // cpp is the id getProfile produces from "C++", and the one matched in
        // runDiagnosticAnalysis's C-style case.
        addProfile("cpp", "C++", DifficultyTier.ADVANCED, ".cpp", "Systems Programming",
                "High-performance general-purpose systems language featuring RAII, zero-cost abstractions, templates, and concurrency.",
                Map.of("1. Starter C++ Program", "#include <iostream>\n#include <vector>\n#include <numeric>\n\nint main() {\n    std::vector<int> scores = {90, 85, 95, 100};\n    int sum = std::accumulate(scores.begin(), scores.end(), 0);\n    std::cout << \"Average Score: \" << (sum / (double)scores.size()) << std::endl;\n    return 0;\n}"));

        // Rust goes through the C-style semicolon check. The starter's match arms and enum
        // variants end with ',' and are skipped as continued lines.
        addProfile("rust", "Rust", DifficultyTier.ADVANCED, ".rs", "Systems Programming",
                "Blazingly fast systems language guaranteeing memory safety and thread safety without a garbage collector.",
                Map.of(
                "1. Starter Rust Program", "fn main() {\n    let learner = \"BRIVIVEX Rustacean\";\n    println!(\"Hello, {}! Ownership and borrow checker verified.\", learner);\n}",
                "2. Pattern Matching & Result", "enum MathResult {\n    Value(f64),\n    DivisionByZero,\n}\n\nfn divide(a: f64, b: f64) -> MathResult {\n    if b == 0.0 { MathResult::DivisionByZero } else { MathResult::Value(a / b) }\n}\n\nfn main() {\n    match divide(10.0, 2.0) {\n        MathResult::Value(v) => println!(\"Result: {}\", v),\n        MathResult::DivisionByZero => println!(\"Cannot divide by zero!\"),\n    }\n}"));

        addProfile("zig", "Zig", DifficultyTier.ADVANCED, ".zig", "Systems Programming",
                "General-purpose systems programming language featuring explicit memory allocators, comptime generics, and no hidden control flow.",
                Map.of("1. Starter Zig Program", "const std = @import(\"std\");\n\npub fn main() !void {\n    const stdout = std.io.getStdOut().writer();\n    try stdout.print(\"Hello from Zig! Explicit allocation and comptime speed.\\n\", .{});\n}"));

        // Docker is in the hash-comment set. Its extension is a bare file name rather than a
        // dotted suffix.
        addProfile("docker", "Docker", DifficultyTier.ADVANCED, "Dockerfile", "DevOps & Containers",
                "Containerization engine for packaging microservices, dependencies, and network isolation into portable images.",
                Map.of("1. Multi-Stage Dockerfile", "FROM maven:3.9-eclipse-temurin-21 AS build\nWORKDIR /app\nCOPY pom.xml .\nCOPY src ./src\nRUN mvn clean package -DskipTests\n\nFROM eclipse-temurin:21-jre-alpine\nWORKDIR /app\nCOPY --from=build /app/target/app.jar .\nEXPOSE 8080\nENTRYPOINT [\"java\", \"-jar\", \"app.jar\"]"));

        addProfile("r", "R", DifficultyTier.ADVANCED, ".r", "Data Science & AI",
                "Statistical computing environment and graphics language for complex statistical modeling and bio-informatics.",
                Map.of("1. Vectors & Linear Model", "scores <- c(78, 85, 92, 88, 96, 73, 99)\nmean_val <- mean(scores)\nsd_val <- sd(scores)\ncat(sprintf(\"Mean: %.2f, StdDev: %.2f\\n\", mean_val, sd_val))"));

        addProfile("julia", "Julia", DifficultyTier.ADVANCED, ".jl", "Data Science & AI",
                "High-performance numerical computing language combining Python-like syntax elegance with C computational speed.",
                Map.of("1. Matrix Operations", "A = [1 2; 3 4]\nB = [5 6; 7 8]\nC = A * B\nprintln(\"Matrix Product Result:\")\nprintln(C)"));

        addProfile("scala", "Scala", DifficultyTier.ADVANCED, ".scala", "Cloud & Backend",
                "Sophisticated JVM language blending pure object-oriented design and functional programming at scale.",
                Map.of("1. Case Class & Pattern Matching", "case class Learner(name: String, score: Int)\n\nobject Main extends App {\n  val student = Learner(\"Alex\", 98)\n  student match {\n    case Learner(n, s) if s >= 90 => println(s\"Honor Student: $n ($s%)\")\n    case Learner(n, s) => println(s\"Student: $n ($s%)\")\n  }\n}"));

        addProfile("perl", "Perl", DifficultyTier.ADVANCED, ".pl", "Scripting & DevOps",
                "Powerful text processing, regular expression pipeline, and system automation scripting language.",
                Map.of("1. Hash & Regex Extraction", "my %student = ( name => 'BRIVIVEX Student', track => 'Perl Processing' );\nprint \"Learner: $student{name}, Track: $student{track}\\n\";"));

        addProfile("matlab", "MATLAB", DifficultyTier.ADVANCED, ".m", "Data Science & AI",
                "Matrix numerical analysis, signal processing algorithms, and scientific computation platform.",
                Map.of("1. Matrix Eigenvalues", "A = [4 1; 2 3];\n[V, D] = eig(A);\ndisp('Eigenvalues:');\ndisp(diag(D));"));

        // HARDCORE TIER (5 languages)
        addProfile("assembly", "Assembly x86-64", DifficultyTier.HARDCORE, ".asm", "Systems Programming",
                "Direct machine-level architecture control manipulating 64-bit CPU registers, stack frames, and hardware syscalls.",
                Map.of("1. Syscall Hello World", "section .data\n    msg db 'Hello from x86-64 Assembly Hardware Layer!', 0xA\n    len equ $ - msg\n\nsection .text\n    global _start\n\n_start:\n    mov rax, 1          ; sys_write\n    mov rdi, 1          ; stdout file descriptor\n    mov rsi, msg        ; message pointer\n    mov rdx, len        ; message length\n    syscall\n\n    mov rax, 60         ; sys_exit\n    xor rdi, rdi        ; exit code 0\n    syscall"));

        addProfile("solidity", "Solidity", DifficultyTier.HARDCORE, ".sol", "Web3 & Blockchain",
                "Smart contract language executing on the Ethereum Virtual Machine (EVM) with cryptographic state security.",
                Map.of("1. Verifiable Credential Contract", "// SPDX-License-Identifier: MIT\npragma solidity ^0.8.20;\n\ncontract BriviVexCertificate {\n    struct Certificate {\n        string studentName;\n        string courseTitle;\n        uint256 issueDate;\n        bool verified;\n    }\n\n    mapping(bytes32 => Certificate) public certificates;\n    address public owner;\n\n    constructor() {\n        owner = msg.sender;\n    }\n\n    function issueCertificate(bytes32 certId, string memory name, string memory course) external {\n        require(msg.sender == owner, \"Only admin can issue\");\n        certificates[certId] = Certificate(name, course, block.timestamp, true);\n    }\n}"));

        // Haskell uses '--' comments in the delimiter scan. The starter's main :: IO () line
        // satisfies diagnoseHaskell.
        addProfile("haskell", "Haskell", DifficultyTier.HARDCORE, ".hs", "Functional Programming",
                "Purely functional language with non-strict lazy evaluation, strong static type inference, and algebraic monads.",
                Map.of("1. Pure Monadic Pipeline", "quicksort :: (Ord a) => [a] -> [a]\nquicksort [] = []\nquicksort (x:xs) =\n    let smaller = quicksort [a | a <- xs, a <= x]\n        bigger  = quicksort [a | a <- xs, a > x]\n    in  smaller ++ [x] ++ bigger\n\nmain :: IO ()\nmain = print (quicksort [88, 42, 95, 12, 67, 100])"));

        addProfile("elixir", "Elixir", DifficultyTier.HARDCORE, ".ex", "Functional Programming",
                "Dynamic, functional language engineered for high concurrency, distributed computing, and fault-tolerance on the BEAM VM.",
                Map.of("1. Actor Concurrency & Pipes", "defmodule ConcurrencyDemo do\n  def run do\n    1..5\n    |> Enum.map(fn n -> Task.async(fn -> n * n end) end)\n    |> Enum.map(&Task.await/1)\n    |> IO.inspect(label: \"Computed Squares in Parallel\")\n  end\nend\n\nConcurrencyDemo.run()"));

        // Clojure is not in the hash-comment set, so the starter's #(...) forms are scanned as
        // code and their parentheses are counted by both the stack scan and diagnoseClojure.
        addProfile("clojure", "Clojure", DifficultyTier.HARDCORE, ".clj", "Functional Programming",
                "Lisp dialect on the JVM emphasizing functional programming with immutable persistent data structures and software transactional memory.",
                Map.of("1. Immutable Transform Pipeline", "(ns brivivex.mastery)\n\n(def scores [85 92 78 96 88 100])\n\n(defn honor-roll [items]\n  (->> items\n       (filter #(>= % 90))\n       (map #(str \"Honor: \" % \"% score\"))))\n\n(println (honor-roll scores))"));
    }

    /**
     * Puts each profile into the map keyed by id. Registering an id twice would replace the
     * earlier profile while keeping its original position in the LinkedHashMap order.
     */
    private static void addProfile(String id, String displayName, DifficultyTier tier, String ext, String cat, String desc, Map<String, String> templates) {
        PROFILES.put(id, new LanguageProfile(id, displayName, tier, ext, cat, desc, templates));
    }
}
