package com.brivivex.services;

import java.util.List;

/**
 * Holds the course records and the builder that expands one LanguageSpec into its lesson list. The
 * class is final and every member shown is static, so it is used without creating instances.
 */
public final class CurriculumCatalog {

    /**
     * One lesson of a course. moduleIndex is the 1-based module number, 1 to 4 in the lists built
     * here. moduleTitle is carried on every step instead of being held once per module. title
     * starts with the step's position in the course. content uses "###" headings, bold markers and
     * bullet lines, and any consumer is expected to render that markup. codeExample is source text
     * in the course language, not Java. expectedOutput describes the result in prose. There is no
     * validation, and two steps with equal components compare equal.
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
     * Per-language input to the lesson builder: one spec yields one complete course. The record
     * has no compact constructor, so nothing is checked. Null strings, an empty slug and zero or
     * negative hours are all accepted as given. Its equality and hash come from all 23 components.
     * The code fields are stored as given, and each one maps to exactly one lesson in
     * buildStandardLessons: helloCode to lesson 1, varsCode to 3, opsCode to 4, condCode to 7,
     * loopCode to 10, collectionsCode to 12, funcCode to 13, oopCode to 16, errorHandlingCode to
     * 19, serializationCode to 21, asyncIoCode to 22 and capstoneCode to 24. Renaming or dropping
     * one of them breaks that lesson's wiring.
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

    /**
     * Builds the fixed 24-lesson course for one language by filling a shared lesson text with
     * values from the spec. Titles, objectives and content embed langName, and some content also
     * embeds paradigm, description and courseTitle. A null in any of these comes out as the text
     * "null" rather than failing. A null spec throws NullPointerException on the first accessor
     * call. The codeExample of each step comes either straight from a spec field (helloCode,
     * varsCode, opsCode, condCode, loopCode, collectionsCode, funcCode, oopCode,
     * errorHandlingCode, serializationCode, asyncIoCode, capstoneCode) or from a get...Code helper
     * that receives the whole spec. A null code field is stored as null in the step, since records
     * accept nulls. The expectedOutput of every step is a fixed sentence describing the result,
     * with only langName sometimes inserted. It is not compared against real program output here,
     * so changing a code sample does not require changing it.
     */
    private static List<LessonStep> buildStandardLessons(LanguageSpec s) {
        // The language name goes into nearly every title and body below, so it is read once into a
        // short local name.
        String name = s.langName();
        // The list always holds 24 steps, six per module, in teaching order: moduleIndex runs 1 to
        // 4 and never decreases along the list, and the number at the start of each title runs 1
        // to 24 without gaps. These numbers are typed by hand, so inserting, removing or moving a
        // step means renumbering every later title and checking the module it lands in. The module
        // title string is repeated verbatim in each of its six steps; editing it in one place only
        // gives those steps different module labels. The level band in each module title follows
        // the six-per-module split, so each module spans 25 percentage points; for example, step
        // 13 opens module 3 at 50% and step 19 opens module 4 at 75%. List.of returns an
        // unmodifiable list, so callers cannot add, remove or reorder steps. Each call builds a
        // new list and new LessonStep objects.
        return List.of(
            // MODULE 1: FOUNDATIONS (0% - 25%)
            new LessonStep(
                1,
                "Foundations & Core Syntax (Level 0\u201325%)",
                "1. Getting Started with " + name + " & Execution Model",
                "Understand the purpose, toolchain, and runtime paradigm of " + name + " (" + s.paradigm() + ") and run your first working program.",
                "Welcome to " + s.courseTitle() + "!\n\n" +
                "### Overview & Real-World Context\n" + s.description() + "\n\n" +
                "Think of " + name + " as a precision tool in modern software engineering. Whether you are building cloud services, UI apps, or system routines, understanding how code compiles or interprets is your first milestone.\n\n" +
                "\u2022 **Paradigm**: " + s.paradigm() + "\n" +
                "\u2022 **Curriculum Track**: 0% to 100% Comprehensive Step-by-Step Self-Study\n\n" +
                "### Syntax Breakdown & Execution Rules\n" +
                "1. Every " + name + " program begins with clear top-level instructions or an explicit entry point.\n" +
                "2. Standard output printing allows you to verify execution state in real time.\n" +
                "3. Click '\u26a1 Open in Pro Code Studio' to modify and execute this example.",
                s.helloCode(),
                "Prints the initial " + name + " greeting and environment status cleanly."
            ),
            new LessonStep(
                1,
                "Foundations & Core Syntax (Level 0\u201325%)",
                "2. Code Structure, Syntax Rules & Comments in " + name,
                "Master source file layout, comment styles (single-line, multi-line, docstrings), indentation rules, and language idioms.",
                "Clean, readable code is the foundation of professional development. In " + name + ", syntax rules determine how instructions are parsed into execution trees.\n\n" +
                "### Commenting Best Practices\n" +
                "\u2022 **Single-Line Comments**: Inline notes explaining non-obvious logic decisions.\n" +
                "\u2022 **Multi-Line / Doc Comments**: Documenting module architecture, parameters, and return types.\n" +
                "\u2022 **Whitespace & Style**: Consistent indentation improves readability and prevents subtle logic bugs.",
                getCommentCode(s),
                "Executes cleanly while all comments are safely ignored by the compiler/interpreter."
            ),
            new LessonStep(
                1,
                "Foundations & Core Syntax (Level 0\u201325%)",
                "3. Variables, Constants, Scope & Mutability in " + name,
                "Declare variables and constants, manage memory identifiers, understand variable lifetime, and enforce immutability.",
                "Variables associate human-readable identifiers with values stored in computer memory.\n\n" +
                "### Key Rules\n" +
                "\u2022 **Immutability**: Prefer constants or immutable bindings whenever a value does not need to change.\n" +
                "\u2022 **Naming Conventions**: Follow the standard naming style for " + name + " (e.g. camelCase or snake_case).\n" +
                "\u2022 **Scope**: Variables declared inside a block or function exist only within that lexical scope.",
                s.varsCode(),
                "Outputs the declared variables, constants, and status summary."
            ),
            new LessonStep(
                1,
                "Foundations & Core Syntax (Level 0\u201325%)",
                "4. Data Types, Primitive Numerics & Arithmetic Operators in " + name,
                "Explore primitive numeric types (integers, floating point, decimals), type inference, type casting, and arithmetic operations.",
                "Computers excel at mathematical computations. " + name + " provides a rich set of numeric types and operators.\n\n" +
                "### Arithmetic Operators\n" +
                "\u2022 **Addition (`+`) & Subtraction (`-`)**: Basic arithmetic operations.\n" +
                "\u2022 **Multiplication (`*`) & Division (`/`)**: Product and quotient calculations.\n" +
                "\u2022 **Modulo (`%`)**: Remainder of division, essential for cyclicity and parity checks.\n\n" +
                "### Precedence & Grouping\n" +
                "Multiplication and division take precedence over addition and subtraction. Use parentheses `(...)` to explicitly declare calculation order.",
                s.opsCode(),
                "Computes the arithmetic calculations and prints formatted numeric results."
            ),
            new LessonStep(
                1,
                "Foundations & Core Syntax (Level 0\u201325%)",
                "5. Strings, Text Processing & Formatted Output in " + name,
                "Manipulate text, slice strings, concatenate safely, use string interpolation / templates, and format numbers.",
                "Text is the primary interface between software and human users. Modern " + name + " provides robust Unicode and string manipulation capabilities.\n\n" +
                "### Essential Techniques\n" +
                "\u2022 **String Templates / Interpolation**: Embed dynamic variables directly within strings.\n" +
                "\u2022 **Length & Slicing**: Inspect string length and extract substrings by index range.\n" +
                "\u2022 **Trimming & Case Conversion**: Clean user input by removing extra whitespace and normalizing casing.",
                getStringFormattingCode(s),
                "Outputs the formatted text strings with interpolated variables and extracted substrings."
            ),
            new LessonStep(
                1,
                "Foundations & Core Syntax (Level 0\u201325%)",
                "6. Booleans, Relational Comparison & Logical Operators in " + name,
                "Evaluate equality and comparison expressions (==, !=, <, >), combine conditions with logical AND/OR/NOT, and leverage short-circuiting.",
                "Boolean logic is the binary engine behind all software decision-making.\n\n" +
                "### Relational & Logical Operators\n" +
                "\u2022 **Equality (`==`) & Inequality (`!=`)**: Check whether two values match.\n" +
                "\u2022 **Comparisons (`<`, `<=`, `>`, `>=`)**: Compare numeric magnitudes.\n" +
                "\u2022 **Logical AND / OR / NOT**: Combine multiple conditions with short-circuit evaluation.",
                getBooleanLogicCode(s),
                "Evaluates the relational and logical expressions, printing boolean results."
            ),

            // MODULE 2: CONTROL FLOW & COLLECTIONS (25% - 50%)
            new LessonStep(
                2,
                "Control Flow & Collections (Level 25\u201350%)",
                "7. Conditional Branching: If-Else Chains & Guard Clauses in " + name,
                "Direct program execution flow dynamically using if, else-if, else statements, ternary operators, and guard clauses.",
                "Dynamic applications must take different paths depending on runtime data.\n\n" +
                "### Branching Architecture\n" +
                "\u2022 **`if` Statement**: Runs logic only when a condition is met.\n" +
                "\u2022 **`else if` / `elif`**: Checks subsequent conditions sequentially.\n" +
                "\u2022 **Guard Clauses**: Check error or exit conditions early to avoid deeply nested code blocks.",
                s.condCode(),
                "Evaluates runtime conditions and prints the matching branch outcome."
            ),
            new LessonStep(
                2,
                "Control Flow & Collections (Level 25\u201350%)",
                "8. Pattern Matching, Switch Expressions & Flow Control in " + name,
                "Implement multi-way branching cleanly using switch cases, pattern matching, or lookup structures.",
                "When evaluating a single variable against many possible discrete states, switch statements or pattern matching offer superior clarity.\n\n" +
                "\u2022 **Exhaustiveness**: Ensure all possible enum or state values are handled.\n" +
                "\u2022 **Default Fallback**: Always provide a fallback branch for unexpected inputs.",
                getSwitchPatternCode(s),
                "Matches the discrete value and prints the corresponding state label."
            ),
            new LessonStep(
                2,
                "Control Flow & Collections (Level 25\u201350%)",
                "9. While & Do-While Loops: Iteration & State Management in " + name,
                "Execute repetitive logic based on dynamic conditions using while loops, loop counters, break, and continue statements.",
                "`while` loops execute a code block repeatedly as long as a boolean condition remains true.\n\n" +
                "### Loop Management\n" +
                "\u2022 **State Mutation**: Ensure variables in the condition are updated each cycle to prevent infinite loops.\n" +
                "\u2022 **`break` & `continue`**: Terminate early or skip directly to the next iteration when needed.",
                getWhileLoopCode(s),
                "Executes the countdown and accumulator steps, printing each iteration state."
            ),
            new LessonStep(
                2,
                "Control Flow & Collections (Level 25\u201350%)",
                "10. For Loops, Ranges, Enumeration & Iterator Protocols in " + name,
                "Traverse sequences, indexed arrays, and numeric ranges using structured for loops, range generators, and for-each iterators.",
                "`for` loops are designed for iterating across known sequences, collections, and numeric ranges.\n\n" +
                "\u2022 **Indexed Loop**: Iterates using an explicit integer index variable.\n" +
                "\u2022 **For-Each / For-In**: Directly visits each element in a collection.\n" +
                "\u2022 **Enumeration**: Obtains both the current index and element value simultaneously.",
                s.loopCode(),
                "Iterates through the sequence and prints each step or calculated value."
            ),
            new LessonStep(
                2,
                "Control Flow & Collections (Level 25\u201350%)",
                "11. Arrays, Slices & Dynamic Sequences in " + name,
                "Allocate, index, slice, resize, and mutate linear collections (arrays, lists, vectors, slices).",
                "Linear sequences store ordered elements in memory, providing instant O(1) random access by index.\n\n" +
                "\u2022 **0-Based Indexing**: The first element starts at index `0`.\n" +
                "\u2022 **Bounds Safety**: Never access an index equal to or greater than the collection length.\n" +
                "\u2022 **Slicing**: Extract sub-ranges without duplicating unnecessary memory.",
                getArrayOperationsCode(s),
                "Manipulates the dynamic array and displays the sliced sub-array."
            ),
            new LessonStep(
                2,
                "Control Flow & Collections (Level 25\u201350%)",
                "12. Dictionaries, Key-Value Maps, Sets & Hash Tables in " + name,
                "Store, query, and transform ordered lists, associative key-value maps/dictionaries, and sets.",
                "Collections organize related elements. Selecting the right data structure (list vs. map vs. set) is critical for performance.\n\n" +
                "\u2022 **Maps / Dictionaries**: Fast O(1) key-value lookups by identifier.\n" +
                "\u2022 **Sets**: Enforce uniqueness and eliminate duplicate items automatically.",
                s.collectionsCode(),
                "Manipulates the collection data structure and prints the filtered result."
            ),

            // MODULE 3: FUNCTIONS & OOP (50% - 75%)
            new LessonStep(
                3,
                "Functions & OOP Architecture (Level 50\u201375%)",
                "13. Functions, Signatures, Parameter Types & Return Values in " + name,
                "Package logic into reusable, testable functions with explicit parameters and return types.",
                "Functions are the primary building blocks of maintainable applications. A great function has one clear responsibility, accepts well-typed arguments, and avoids unexpected side-effects.\n\n" +
                "\u2022 **Signatures**: Declare parameter names, types, and return values.\n" +
                "\u2022 **Default Arguments**: Provide sensible defaults for optional configuration.",
                s.funcCode(),
                "Executes the reusable function and returns the computed result."
            ),
            new LessonStep(
                3,
                "Functions & OOP Architecture (Level 50\u201375%)",
                "14. Variable Scope, Closures & Higher-Order Functions in " + name,
                "Understand lexical scope, closure state encapsulation, passing functions as first-class citizens, and callback mechanics.",
                "A closure is a function that retains access to its enclosing lexical scope even after the outer function has returned.\n\n" +
                "\u2022 **First-Class Functions**: Functions can be assigned to variables, passed as arguments, or returned from other functions.\n" +
                "\u2022 **State Encapsulation**: Maintain private state without relying on global variables.",
                getScopeClosureCode(s),
                "Executes the closure factory and logs retained state across invocations."
            ),
            new LessonStep(
                3,
                "Functions & OOP Architecture (Level 50\u201375%)",
                "15. Functional Transformations: Map, Filter, Reduce & Pipelines in " + name,
                "Process collections declaratively without mutating state using map, filter, reduce/fold, and method chaining pipelines.",
                "Declarative data processing expresses *what* transformations to apply without managing low-level index counters.\n\n" +
                "\u2022 **`filter`**: Keeps only elements that satisfy a predicate.\n" +
                "\u2022 **`map`**: Transforms each item into a new form.\n" +
                "\u2022 **`reduce` / `fold`**: Aggregates all items into a single final calculation.",
                getFunctionalPipelineCode(s),
                "Applies map, filter, and fold operations to produce an aggregated result."
            ),
            new LessonStep(
                3,
                "Functions & OOP Architecture (Level 50\u201375%)",
                "16. Object-Oriented & Struct Data Models in " + name,
                "Model domain concepts using classes, structs, properties, methods, and encapsulation.",
                "Professional software structures real-world entities into cohesive objects or data structures.\n\n" +
                "\u2022 Keep internal state private/encapsulated and expose safe public methods or properties.\n" +
                "\u2022 Follow single-responsibility and separation-of-concerns principles.",
                s.oopCode(),
                "Instantiates the custom data model and displays the encapsulated state."
            ),
            new LessonStep(
                3,
                "Functions & OOP Architecture (Level 50\u201375%)",
                "17. Methods, Getters/Setters, Mutability & Invariants in " + name,
                "Attach behavior to data models, protect internal invariants with getters/setters, and manage object mutability.",
                "Methods give behavior to data models. Accessors (getters/setters) protect internal data rules.\n\n" +
                "\u2022 **Invariants**: Rules that must always hold true (e.g. balance >= 0).\n" +
                "\u2022 **Validation**: Validate arguments inside setter methods before updating state.",
                getMethodsEncapsulationCode(s),
                "Mutates object state through validated methods and prints the updated summary."
            ),
            new LessonStep(
                3,
                "Functions & OOP Architecture (Level 50\u201375%)",
                "18. Polymorphism, Interfaces, Abstract Contracts & Traits in " + name,
                "Decouple implementations through interfaces, abstract classes, traits, or protocols to build modular, extensible architectures.",
                "Polymorphism allows different implementations to be used interchangeably through a shared contract.\n\n" +
                "\u2022 **Contract Definition**: Define required methods without dictating internal implementation.\n" +
                "\u2022 **Dependency Inversion**: High-level modules depend on abstractions rather than concrete classes.",
                getPolymorphismInterfaceCode(s),
                "Invokes the shared interface across different concrete subtypes."
            ),

            // MODULE 4: ADVANCED ENGINEERING & CAPSTONE (75% - 100%)
            new LessonStep(
                4,
                "Advanced Engineering & Capstone (Level 75\u2013100%)",
                "19. Robust Error Handling, Exceptions & Result Types in " + name,
                "Protect applications from unexpected crashes using structured try/catch/except or Result types.",
                "Production software must handle invalid input, missing files, and network errors gracefully.\n\n" +
                "\u2022 Validate user input before processing.\n" +
                "\u2022 Catch specific error types and provide informative fallback messages.",
                s.errorHandlingCode(),
                "Catches potential runtime failures gracefully and returns a safe outcome."
            ),
            new LessonStep(
                4,
                "Advanced Engineering & Capstone (Level 75\u2013100%)",
                "20. File System I/O, Streams & Buffering in " + name,
                "Read and write files, handle binary and text streams, manage buffers, and close resources safely.",
                "Applications persist state to disk and read external configuration files and datasets.\n\n" +
                "\u2022 **Buffered I/O**: Chunk-based reading/writing for maximum throughput.\n" +
                "\u2022 **Automatic Cleanup**: Always ensure streams and file handles are closed after use.",
                getFileStreamCode(s),
                "Reads and writes the simulated stream payload to the console."
            ),
            new LessonStep(
                4,
                "Advanced Engineering & Capstone (Level 75\u2013100%)",
                "21. Real-World APIs, Data Serialization & JSON Payloads in " + name,
                "Serialize structured data to JSON, interact with file systems, and communicate over APIs.",
                "Software rarely lives in isolation. This lesson demonstrates how to serialize application models into standard interchange formats (JSON) and work with external storage APIs.",
                s.serializationCode(),
                "Serializes the application model into JSON or processes the external stream."
            ),
            new LessonStep(
                4,
                "Advanced Engineering & Capstone (Level 75\u2013100%)",
                "22. Asynchronous Execution, Coroutines & Non-Blocking I/O in " + name,
                "Understand asynchronous execution, non-blocking I/O, threads, and memory optimization.",
                "Modern applications handle multiple tasks concurrently without freezing the user interface or server thread pool.\n\n" +
                "\u2022 Use asynchronous coroutines / futures / promises for non-blocking I/O.\n" +
                "\u2022 Manage shared memory safely across concurrent workers.",
                s.asyncIoCode(),
                "Executes the asynchronous or concurrent task and outputs the gathered results."
            ),
            new LessonStep(
                4,
                "Advanced Engineering & Capstone (Level 75\u2013100%)",
                "23. Concurrency, Threads, Safety & State Synchronization in " + name,
                "Manage concurrent threads, worker pools, race condition prevention, mutexes/locks, and message-passing channels.",
                "Utilizing multi-core processors requires distributing workloads across concurrent workers safely.\n\n" +
                "\u2022 **Race Conditions**: Occur when multiple workers mutate shared memory without synchronization.\n" +
                "\u2022 **Mutexes & Channels**: Coordinate state safely between workers.",
                getMultithreadingCode(s),
                "Spawns concurrent worker threads and outputs the synchronized outcome."
            ),
            new LessonStep(
                4,
                "Advanced Engineering & Capstone (Level 75\u2013100%)",
                "24. Capstone Project: Production Architecture & Best Practices in " + name,
                "Combine all concepts from level 0 to 100 into a complete production-grade application.",
                "Congratulations on reaching the final milestone of " + s.courseTitle() + "!\n\n" +
                "In this Capstone project, you combine data models, validation, collections, and output reporting into an end-to-end production architecture.\n\n" +
                "Mark this lesson complete to earn your official verifiable completion diploma, then test your knowledge in the Knowledge Check Quiz and Practice Challenge!",
                s.capstoneCode(),
                "Runs the complete production capstone application and outputs the final verified report."
            )
        );
    }
}
