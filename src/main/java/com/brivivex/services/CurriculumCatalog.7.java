package com.brivivex.services;

// Helpers that pick a language-specific code sample for each lesson topic, falling back to the
// spec's own sample when no dedicated one exists, and the builder for the quiz questions.
public final class CurriculumCatalog {

    /**
     * Every sample picker compares slug with exact, case-sensitive equals, so "Python" or "
     * python" gets the fallback field rather than the dedicated sample. A null slug throws
     * NullPointerException at the first comparison.
     */
    public record LanguageSpec(String slug, String langName, String courseTitle, String category, String difficulty,
            int hours, String description, String paradigm, String helloCode, String varsCode, String opsCode,
            String condCode, String loopCode, String collectionsCode, String funcCode, String oopCode,
            String errorHandlingCode, String asyncIoCode, String serializationCode, String capstoneCode,
            String challengeStarter, String challengeRubric, String challengeHint) {}

    /**
     * Only six slugs get a dedicated sample; every other slug gets opsCode. The "|| true" makes
     * canCertify equal isEnrolled, so each sample prints true for both values.
     */
    private static String getBooleanLogicCode(LanguageSpec s) {
        String slug = s.slug();
        if (slug.equals("python")) return "is_enrolled = True\nhas_passed = False\ncan_certify = is_enrolled and (not has_passed or True)\nprint(f'Enrolled: {is_enrolled} | Can Certify: {can_certify}')";
        // javascript and typescript share one sample, written as plain JavaScript that both
        // accept.
        if (slug.equals("javascript") || slug.equals("typescript")) return "const isEnrolled = true;\nconst hasPassed = false;\nconst canCertify = isEnrolled && (!hasPassed || true);\nconsole.log({ isEnrolled, canCertify });";
        if (slug.equals("java")) return "public class LogicDemo {\n    public static void main(String[] args) {\n        boolean isEnrolled = true;\n        boolean hasPassed = false;\n        boolean canCertify = isEnrolled && (!hasPassed || true);\n        System.out.printf(\"Enrolled: %b | Can Certify: %b%n\", isEnrolled, canCertify);\n    }\n}";
        // In these samples "\\n" reaches the emitted code as a backslash-n escape for the target
        // language, while a bare "\n" splits the sample into lines.
        if (slug.equals("cpp")) return "#include <iostream>\n\nint main() {\n    bool is_enrolled = true;\n    bool has_passed = false;\n    bool can_certify = is_enrolled && (!has_passed || true);\n    std::cout << std::boolalpha << \"Can Certify: \" << can_certify << \"\\n\";\n    return 0;\n}";
        if (slug.equals("csharp")) return "using System;\n\nbool isEnrolled = true;\nbool hasPassed = false;\nbool canCertify = isEnrolled && (!hasPassed || true);\nConsole.WriteLine($\"Enrolled: {isEnrolled} | Can Certify: {canCertify}\");";
        if (slug.equals("rust")) return "fn main() {\n    let is_enrolled = true;\n    let has_passed = false;\n    let can_certify = is_enrolled && (!has_passed || true);\n    println!(\"Enrolled: {} | Can Certify: {}\", is_enrolled, can_certify);\n}";
        return s.opsCode();
    }

    /**
     * There is no cpp branch here, so cpp gets condCode like any unlisted slug. The Python sample
     * prints "Score 90: Distinction"; the others print the text for code 200.
     */
    private static String getSwitchPatternCode(LanguageSpec s) {
        String slug = s.slug();
        if (slug.equals("python")) return "def get_tier_label(score: int) -> str:\n    match score:\n        case 100: return 'Perfect Honors'\n        case 90: return 'Distinction'\n        case 75: return 'Merit'\n        case _: return 'Standard Pass'\n\nprint('Score 90:', get_tier_label(90))";
        if (slug.equals("javascript") || slug.equals("typescript")) return "function getStatus(code) {\n  switch (code) {\n    case 200: return 'OK';\n    case 404: return 'Not Found';\n    case 500: return 'Server Error';\n    default: return 'Unknown';\n  }\n}\nconsole.log('Status 200:', getStatus(200));";
        if (slug.equals("java")) return "public class SwitchDemo {\n    public static String getStatus(int code) {\n        return switch (code) {\n            case 200 -> \"OK (Success)\";\n            case 404 -> \"Not Found\";\n            case 500 -> \"Internal Server Error\";\n            default -> \"Unknown Status\";\n        };\n    }\n    public static void main(String[] args) {\n        System.out.println(getStatus(200));\n    }\n}";
        if (slug.equals("csharp")) return "using System;\n\nstring EvaluateStatus(int code) => code switch {\n    200 => \"OK\",\n    404 => \"Not Found\",\n    500 => \"Internal Error\",\n    _ => \"Unknown\"\n};\nConsole.WriteLine($\"Status: {EvaluateStatus(200)}\");";
        if (slug.equals("rust")) return "fn evaluate_status(code: u16) -> &'static str {\n    match code {\n        200 => \"OK\",\n        404 => \"Not Found\",\n        500 => \"Internal Server Error\",\n        _ => \"Unknown\",\n    }\n}\nfn main() {\n    println!(\"Status: {}\", evaluate_status(200));\n}";
        return s.condCode();
    }

    /**
     * Each branch sums 5+4+3+2+1 over five steps and prints a final total of 15. Unlisted slugs
     * get loopCode.
     */
    private static String getWhileLoopCode(LanguageSpec s) {
        String slug = s.slug();
        if (slug.equals("python")) return "counter = 5\ntotal = 0\nwhile counter > 0:\n    total += counter\n    print(f'Step {counter}: accumulator = {total}')\n    counter -= 1\nprint(f'Final total: {total}')";
        if (slug.equals("javascript") || slug.equals("typescript")) return "let counter = 5;\nlet total = 0;\nwhile (counter > 0) {\n  total += counter;\n  console.log(`Step ${counter}: accumulator = ${total}`);\n  counter--;\n}\nconsole.log(`Final total: ${total}`);";
        if (slug.equals("java")) return "public class WhileDemo {\n    public static void main(String[] args) {\n        int counter = 5;\n        int total = 0;\n        while (counter > 0) {\n            total += counter;\n            System.out.printf(\"Step %d: accumulator = %d%n\", counter, total);\n            counter--;\n        }\n        System.out.println(\"Final total: \" + total);\n    }\n}";
        if (slug.equals("cpp")) return "#include <iostream>\n\nint main() {\n    int counter = 5;\n    int total = 0;\n    while (counter > 0) {\n        total += counter;\n        std::cout << \"Step \" << counter << \": accumulator = \" << total << \"\\n\";\n        counter--;\n    }\n    std::cout << \"Final total: \" << total << \"\\n\";\n    return 0;\n}";
        if (slug.equals("csharp")) return "using System;\n\nint counter = 5;\nint total = 0;\nwhile (counter > 0) {\n    total += counter;\n    Console.WriteLine($\"Step {counter}: accumulator = {total}\");\n    counter--;\n}\nConsole.WriteLine($\"Final total: {total}\");";
        if (slug.equals("rust")) return "fn main() {\n    let mut counter = 5;\n    let mut total = 0;\n    while counter > 0 {\n        total += counter;\n        println!(\"Step {}: accumulator = {}\", counter, total);\n        counter -= 1;\n    }\n    println!(\"Final total: {}\", total);\n}";
        return s.loopCode();
    }

    /**
     * csharp has no branch and gets collectionsCode. The slices run from index 1 up to but not
     * including 4, giving 92, 78, 96. The C++ sample sorts in descending order after push_back, so
     * front() is 100.
     */
    private static String getArrayOperationsCode(LanguageSpec s) {
        String slug = s.slug();
        if (slug.equals("python")) return "scores = [85, 92, 78, 96, 88]\nscores.append(100)\nprint('Full scores list:', scores)\nprint('Sliced sub-array [1:4]:', scores[1:4])\nprint('Sorted scores:', sorted(scores, reverse=True))";
        if (slug.equals("javascript") || slug.equals("typescript")) return "const scores = [85, 92, 78, 96, 88];\nscores.push(100);\nconsole.log('Full scores array:', scores);\nconsole.log('Sliced sub-array (1, 4):', scores.slice(1, 4));\nconsole.log('Sorted:', [...scores].sort((a, b) => b - a));";
        if (slug.equals("java")) return "import java.util.*;\npublic class ArrayDemo {\n    public static void main(String[] args) {\n        List<Integer> scores = new ArrayList<>(List.of(85, 92, 78, 96, 88));\n        scores.add(100);\n        System.out.println(\"Full list: \" + scores);\n        System.out.println(\"SubList (1, 4): \" + scores.subList(1, 4));\n    }\n}";
        if (slug.equals("cpp")) return "#include <iostream>\n#include <vector>\n#include <algorithm>\n\nint main() {\n    std::vector<int> scores = {85, 92, 78, 96, 88};\n    scores.push_back(100);\n    std::sort(scores.begin(), scores.end(), std::greater<int>());\n    std::cout << \"Top score: \" << scores.front() << \"\\n\";\n    return 0;\n}";
        if (slug.equals("rust")) return "fn main() {\n    let mut scores = vec![85, 92, 78, 96, 88];\n    scores.push(100);\n    println!(\"Full vector: {:?}\", scores);\n    println!(\"Sliced slice: {:?}\", &scores[1..4]);\n}";
        return s.collectionsCode();
    }

    /**
     * cpp and rust fall back to funcCode, as the pipeline picker does, so for those slugs both
     * lessons show the same sample. Both counter samples start at 10 and print 11, then 16. The
     * multiplier samples print 21.
     */
    private static String getScopeClosureCode(LanguageSpec s) {
        String slug = s.slug();
        if (slug.equals("python")) return "def make_counter(initial: int = 0):\n    count = initial\n    def increment(step: int = 1) -> int:\n        nonlocal count\n        count += step\n        return count\n    return increment\n\ncounter = make_counter(10)\nprint('Increment 1:', counter())\nprint('Increment 2:', counter(5))";
        if (slug.equals("javascript") || slug.equals("typescript")) return "function createCounter(initial = 0) {\n  let count = initial;\n  return (step = 1) => {\n    count += step;\n    return count;\n  };\n}\nconst counter = createCounter(10);\nconsole.log('Increment 1:', counter());\nconsole.log('Increment 2:', counter(5));";
        if (slug.equals("java")) return "import java.util.function.IntUnaryOperator;\npublic class ClosureDemo {\n    public static IntUnaryOperator createMultiplier(int factor) {\n        return n -> n * factor;\n    }\n    public static void main(String[] args) {\n        var triple = createMultiplier(3);\n        System.out.println(\"3 * 7 = \" + triple.applyAsInt(7));\n    }\n}";
        if (slug.equals("csharp")) return "using System;\n\nFunc<int, int> CreateMultiplier(int factor) => n => n * factor;\nvar triple = CreateMultiplier(3);\nConsole.WriteLine($\"3 * 7 = {triple(7)}\");";
        return s.funcCode();
    }

    /**
     * Only the evens 2, 4, 6, 8 pass the filter, and their squares sum to 4+16+36+64 = 120. This
     * picker shares the funcCode fallback with the closure picker.
     */
    private static String getFunctionalPipelineCode(LanguageSpec s) {
        String slug = s.slug();
        if (slug.equals("python")) return "nums = [1, 2, 3, 4, 5, 6, 7, 8]\nevens_squared = list(map(lambda x: x**2, filter(lambda x: x % 2 == 0, nums)))\ntotal_sum = sum(evens_squared)\nprint('Evens squared:', evens_squared)\nprint('Total sum:', total_sum)";
        if (slug.equals("javascript") || slug.equals("typescript")) return "const nums = [1, 2, 3, 4, 5, 6, 7, 8];\nconst evensSquared = nums.filter(n => n % 2 === 0).map(n => n * n);\nconst totalSum = evensSquared.reduce((acc, curr) => acc + curr, 0);\nconsole.log('Evens squared:', evensSquared);\nconsole.log('Total sum:', totalSum);";
        if (slug.equals("java")) return "import java.util.List;\npublic class StreamPipelineDemo {\n    public static void main(String[] args) {\n        var nums = List.of(1, 2, 3, 4, 5, 6, 7, 8);\n        int sum = nums.stream()\n                      .filter(n -> n % 2 == 0)\n                      .mapToInt(n -> n * n)\n                      .sum();\n        System.out.println(\"Sum of evens squared: \" + sum);\n    }\n}";
        if (slug.equals("csharp")) return "using System;\nusing System.Linq;\n\nvar nums = new[] { 1, 2, 3, 4, 5, 6, 7, 8 };\nvar sum = nums.Where(n => n % 2 == 0).Select(n => n * n).Sum();\nConsole.WriteLine($\"Sum of evens squared: {sum}\");";
        return s.funcCode();
    }

    /**
     * Only python, javascript/typescript and java have a sample; the rest get oopCode, the same
     * fallback the polymorphism picker uses. The deposit guard ignores amounts that are not
     * positive. 500 + 150 gives 650, which the Python and Java samples format as 650.00.
     */
    private static String getMethodsEncapsulationCode(LanguageSpec s) {
        String slug = s.slug();
        if (slug.equals("python")) return "class BankAccount:\n    def __init__(self, owner: str, balance: float):\n        self.owner = owner\n        self.__balance = balance\n\n    def deposit(self, amount: float) -> None:\n        if amount > 0: self.__balance += amount\n\n    @property\n    def balance(self) -> float:\n        return self.__balance\n\nacc = BankAccount('Ada', 500.0)\nacc.deposit(150.0)\nprint(f'{acc.owner} Balance: ${acc.balance:.2f}')";
        if (slug.equals("javascript") || slug.equals("typescript")) return "class BankAccount {\n  #balance = 0;\n  constructor(owner, initial) { this.owner = owner; this.#balance = initial; }\n  deposit(amount) { if (amount > 0) this.#balance += amount; }\n  get balance() { return this.#balance; }\n}\nconst acc = new BankAccount('Ada', 500);\nacc.deposit(150);\nconsole.log(`${acc.owner} Balance: $${acc.balance}`);";
        if (slug.equals("java")) return "public class EncapsulationDemo {\n    public static class Account {\n        private final String owner;\n        private double balance;\n        public Account(String owner, double balance) { this.owner = owner; this.balance = balance; }\n        public void deposit(double amt) { if (amt > 0) balance += amt; }\n        public double getBalance() { return balance; }\n    }\n    public static void main(String[] args) {\n        var acc = new Account(\"Ada\", 500.0);\n        acc.deposit(150.0);\n        System.out.printf(\"Balance: $%.2f%n\", acc.getBalance());\n    }\n}";
        return s.oopCode();
    }

    /**
     * Slug coverage and the oopCode fallback match the encapsulation picker. Each sample calls
     * notify once per service, email first.
     */
    private static String getPolymorphismInterfaceCode(LanguageSpec s) {
        String slug = s.slug();
        if (slug.equals("python")) return "from typing import Protocol\n\nclass Notifier(Protocol):\n    def notify(self, msg: str) -> None: ...\n\nclass EmailService:\n    def notify(self, msg: str) -> None:\n        print(f'Sending Email: {msg}')\n\nclass SmsService:\n    def notify(self, msg: str) -> None:\n        print(f'Sending SMS: {msg}')\n\nfor service in [EmailService(), SmsService()]:\n    service.notify('Verified Certificate Issued!')";
        if (slug.equals("javascript") || slug.equals("typescript")) return "class EmailNotifier {\n  notify(msg) { console.log(`[Email] ${msg}`); }\n}\nclass SmsNotifier {\n  notify(msg) { console.log(`[SMS] ${msg}`); }\n}\n[new EmailNotifier(), new SmsNotifier()].forEach(n => n.notify('Certificate verified!'));";
        if (slug.equals("java")) return "import java.util.List;\npublic class PolymorphismDemo {\n    interface Notifier { void notify(String msg); }\n    record EmailNotifier() implements Notifier {\n        public void notify(String msg) { System.out.println(\"[Email] \" + msg); }\n    }\n    record SmsNotifier() implements Notifier {\n        public void notify(String msg) { System.out.println(\"[SMS] \" + msg); }\n    }\n    public static void main(String[] args) {\n        List<Notifier> services = List.of(new EmailNotifier(), new SmsNotifier());\n        services.forEach(s -> s.notify(\"Official Credential Issued!\"));\n    }\n}";
        return s.oopCode();
    }

    /**
     * The fallback here is serializationCode, not asyncIoCode. The Python sample writes one string
     * with escaped line breaks, then seek(0) rewinds the buffer so the loop reads back three
     * lines. Without the rewind, iteration would start at the end and print nothing.
     */
    private static String getFileStreamCode(LanguageSpec s) {
        String slug = s.slug();
        if (slug.equals("python")) return "import io\nbuffer = io.StringIO()\nbuffer.write('BRIVIVEX Verification Stream\\nStudent: Ada Lovelace\\nStatus: Certified')\nbuffer.seek(0)\nfor line in buffer:\n    print('Stream Record:', line.strip())";
        if (slug.equals("javascript") || slug.equals("typescript")) return "const simulatedStream = ['BRIVIVEX Record #1001', 'Student: Ada', 'Status: Certified'];\nsimulatedStream.forEach(line => console.log('Stream:', line));";
        if (slug.equals("java")) return "import java.io.*;\npublic class StreamDemo {\n    public static void main(String[] args) throws IOException {\n        String data = \"BRIVIVEX Certificate Verification Record\\nStudent: Ada\";\n        try (var reader = new BufferedReader(new StringReader(data))) {\n            String line;\n            while ((line = reader.readLine()) != null) {\n                System.out.println(\"Stream: \" + line);\n            }\n        }\n    }\n}";
        return s.serializationCode();
    }

    /**
     * Slugs without a branch get asyncIoCode. The Java sample uses Thread.ofVirtual, so it runs
     * only on a JDK that has virtual threads. Its joins hold the final line until both workers
     * end, but the two worker lines may print in either order. Promise.all keeps input order, so
     * the JavaScript sample prints worker 1 before worker 2.
     */
    private static String getMultithreadingCode(LanguageSpec s) {
        String slug = s.slug();
        if (slug.equals("python")) return "import threading\n\ndef worker(thread_id: int):\n    print(f'Worker thread #{thread_id} executing concurrently')\n\nt1 = threading.Thread(target=worker, args=(1,))\nt2 = threading.Thread(target=worker, args=(2,))\nt1.start(); t2.start()\nt1.join(); t2.join()\nprint('All concurrent worker threads synchronized.')";
        if (slug.equals("javascript") || slug.equals("typescript")) return "async function runTasks() {\n  const task = id => new Promise(res => setTimeout(() => res(`Worker #${id} done`), 10));\n  const results = await Promise.all([task(1), task(2)]);\n  console.log('Concurrent Results:', results);\n}\nrunTasks();";
        if (slug.equals("java")) return "public class ThreadDemo {\n    public static void main(String[] args) throws InterruptedException {\n        Thread t1 = Thread.ofVirtual().start(() -> System.out.println(\"Virtual worker #1 active\"));\n        Thread t2 = Thread.ofVirtual().start(() -> System.out.println(\"Virtual worker #2 active\"));\n        t1.join(); t2.join();\n        System.out.println(\"All virtual threads finished.\");\n    }\n}";
        return s.asyncIoCode();
    }

    /**
     * Every row holds six strings in a fixed order: question, correct choice, two distractors, the
     * literal "1", and an explanation. The correct choice is always at index 1 and index 4 always
     * holds "1". Spec fields are joined in as they are, so a null field shows as the text "null".
     * Category and paradigm are also offered word for word as correct answers. A new array is
     * built on each call.
     */
    private static String[][] buildQuizQuestions(LanguageSpec s) {
        return new String[][]{
            { "What is the primary category and focus of the '" + s.courseTitle() + "' track?", s.category(), "Analog sound synthesis only", "Physical hardware wiring only", "1", s.langName() + " is widely used in " + s.category() + " (" + s.paradigm() + ")." },
            { "Which programming paradigm best characterizes " + s.langName() + "?", s.paradigm(), "A bitmap raster image format", "A low-speed dialup protocol", "1", s.langName() + " is recognized as: " + s.paradigm() + "." },
            { "Why do professional developers modularize logic into functions and classes in " + s.langName() + "?", "To create readable, reusable, and testable code with clear boundaries", "To make programs run 10x slower on purpose", "To disable compiler type checks completely", "1", "Modular functions and classes reduce repetition and improve maintainability." },
            { "How should unexpected input or runtime failures be handled in production " + s.langName() + " software?", "Use structured error handling (try/catch, Result types, guards) and sanitize inputs", "Ignore all errors and allow the application to crash silently", "Disable all error logging in production", "1", "Defensive validation and structured error handling ensure applications remain stable." },
            { "What is the recommended approach when structuring data collections in " + s.langName() + "?", "Choose appropriate structures (lists, maps, sets) and use safe iterators", "Always use a single unindexed global array for everything", "Never store more than 1 variable in a program", "1", "Choosing the right data structure optimizes lookup times and code readability." }
        };
    }
}
