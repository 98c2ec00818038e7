/*
 * Checks CodeStudioService.executeAndDiagnose through the success flag of its result. Every
 * template of every language profile must run, and valid snippets in four languages must run. Two
 * snippets, each missing one colon or semicolon, must fail.
 */
package com.brivivex.services;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Pro Code Studio's Run, as the tab calls it: valid code runs clean and a real slip still fails. */
class CodeStudioServiceTest {
    /**
     * Passes an empty string as the third argument and reads only success(), so stdout and
     * diagnostics never affect these checks.
     */
    static boolean runs(String language, String code) {
        return CodeStudioService.executeAndDiagnose(language, code, "").success();
    }

    @Test
    void everyStarterTemplateRuns() {
        for (CodeStudioService.LanguageProfile p : CodeStudioService.getAllProfiles()) {
            p.templates().forEach((name, code) -> assertTrue(runs(p.id(), code), p.id() + " / " + name));
        }
    }

    @Test
    void validCodeRunsAndSlipsAreStillReported() {
        assertTrue(runs("css", ".a {\n  color: var(--x);\n  background: linear-gradient(90deg, #fff 0%, #000 100%);\n}"));
        assertTrue(runs("java", "class A {\n    void f()\n    {\n        for (int i = 3; i > 0; i--) {\n            System.out.println(i);\n        }\n    }\n}"));
        assertTrue(runs("python", "elsewhere = 1\nif elsewhere: print(\"I'm here\")\nif (elsewhere and\n        elsewhere < 5):\n    print(7 // 2)"));
        assertTrue(runs("elixir", "defmodule M do\n  def add(a, b), do: a + b\nend"));
        // The Python def lacks its colon and the Java declaration of x lacks its semicolon, so
        // each must come back as a failure.
        assertFalse(runs("python", "def f(a: int) -> str\n    return 'x'"));
        assertFalse(runs("java", "class A {\n    void f() {\n        int x = 5\n        System.out.println(x);\n    }\n}"));
    }
}
