/*
 * Holds a fixed catalog of programming-language courses and writes it into a relational database
 * over JDBC, inserting missing rows and refreshing existing ones so the seeding can run again and
 * again. allLanguages supplies one LanguageSpec per course. seedAllCatalog reads the course slugs,
 * quiz titles and challenge titles already stored, then passes each spec with those shared sets to
 * seedLanguageCourse. That method upserts the course, its four position-numbered modules and their
 * lessons, deletes lessons the current builders no longer produce, and adds a quiz and a coding
 * challenge only when their titles are not yet recorded. Lesson content comes from
 * buildTwentyFourLessons.
 */
package com.brivivex.services;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Has only static members and a private constructor, so it is never instantiated or subclassed.
 * Every method except the two seeding methods only builds values and touches no outside state. The
 * seeding methods write through the Connection their caller passes in. Each statement and result
 * set they open is closed by try-with-resources, but the connection itself is never closed here
 * and stays owned by the caller.
 */
public final class CurriculumCatalog {

    /**
     * One lesson before it is written to the lessons table. moduleIndex is 1-based and is 1 to 4
     * in every builder here; seedLanguageCourse clamps it into that range before picking a module
     * id. moduleTitle travels with the step, but module rows take their titles from the seeding
     * method's own name array. title is the lesson's identity inside a module, so renaming a step
     * makes the next seed insert a new row and delete the old one. The remaining four components
     * map one-to-one onto the objectives, content, code_example and expected_output columns.
     */
    public record LessonStep(
            int moduleIndex,
            String moduleTitle,
            String title,
            String objectives,
            String content,
            String codeExample,
            String expectedOutput) {
    }

    /**
     * Positional description of one course, in three groups. First come identity and metadata:
     * slug, display name, course title, category, difficulty, hours, description and paradigm.
     * Then come the topic samples, helloCode through capstoneCode. Last come the challenge
     * starter, rubric and hint. slug keys the course row and selects the per-language branches in
     * the helpers. langName builds the quiz and challenge titles and fills the challenge language
     * column. hours becomes duration_hours. challengeRubric is one comma-separated string that is
     * stored unchanged in rubric_patterns.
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
            String challengeHint) {
    }

    /**
     * Private and empty, so the class serves only as a namespace for its static builders and
     * seeders.
     */
    private CurriculumCatalog() {
    }

    /**
     * Builds a new immutable list of 39 specs on each call, and List.of rejects null elements. The
     * list order is the order in which seedAllCatalog seeds the courses. Each slug and each
     * langName occurs once across the entries. This keeps the course key, the quiz title and the
     * challenge title derived from them distinct per language when seedLanguageCourse looks them
     * up.
     */
    public static List<LanguageSpec> allLanguages() {
        // Arguments bind to record components purely by position, 23 per spec. Adding, removing or
        // reordering a component therefore means editing every constructor call below, and a
        // shifted argument still compiles silently whenever the slot is a String. For the html,
        // css and sql entries the topic slots hold markup, stylesheets or queries. Their dedicated
        // lesson builders take capstoneCode as the only sample from the spec.
        return List.of(
                // 1. Python
                new LanguageSpec(
                        "python", "Python", "Python 3 Complete Mastery (0 to 100)", "General Programming", "Beginner", 20,
                        "Master Python 3 from absolute fundamentals (syntax, types, branching) through data structures, OOP, decorators, async I/O, and real-world data processing capstones.",
                        "Multi-paradigm: procedural, object-oriented, functional, dynamically typed",
                        "name = 'BRIVIVEX'\nprint(f'Hello, {name}! Welcome to Python 3 mastery.')",
                        "username: str = 'Ada'\nlevel: int = 1\nxp: float = 250.75\nis_active: bool = True\ntags: tuple[str, ...] = ('python', 'core', 'typing')\nprint(f'{username} | Level {level} | XP: {xp} | Active: {is_active} | Tags: {tags}')",
                        "score_a = 88\nscore_b = 94\nbonus = 5.5\ntotal = score_a + score_b + bonus\naverage = (score_a + score_b) / 2\nis_distinction = average >= 90.0\nprint(f'Total: {total:.2f}, Avg: {average:.1f}, Distinction: {is_distinction}')",
                        "def evaluate_rank(points: int) -> str:\n    if points >= 1000:\n        return '👑 Master Developer'\n    elif points >= 500:\n        return '🔥 Rising Specialist'\n    elif points >= 200:\n        return '⚡ Active Apprentice'\n    else:\n        return '🌱 Beginner Explorer'\n\nprint('Status:', evaluate_rank(650))",
                        "for i in range(1, 6):\n    square = i ** 2\n    print(f'Step {i}: square = {square}')\n\nitems = ['Clean Code', 'Type Hints', 'Docstrings']\nfor idx, val in enumerate(items, start=1):\n    print(f'  {idx}. {val}')",
                        "student_scores = {'Alice': 95, 'Bob': 82, 'Charlie': 90}\nstudent_scores['Diana'] = 98\n\nhigh_scorers = {name: score for name, score in student_scores.items() if score >= 90}\nprint('High Scorers (90+):', high_scorers)\n\nall_unique_scores = set(student_scores.values())\nprint('Unique Score Values:', sorted(all_unique_scores))",
                        "def calculate_learning_metrics(completed: int, total: int, bonus_xp: int = 50) -> dict:\n    percentage = (completed / total) * 100 if total > 0 else 0.0\n    total_xp = completed * 50 + bonus_xp\n    return {'percentage': round(percentage, 1), 'total_xp': total_xp}\n\nmetrics = calculate_learning_metrics(8, 12)\nprint('Learning Metrics:', metrics)",
                        "class CourseTracker:\n    def __init__(self, course_name: str, total_lessons: int):\n        self.course_name = course_name\n        self.total_lessons = total_lessons\n        self._completed: int = 0\n\n    def complete_lesson(self) -> None:\n        if self._completed < self.total_lessons:\n            self._completed += 1\n\n    @property\n    def progress_pct(self) -> float:\n        return round((self._completed / self.total_lessons) * 100, 1)\n\ntracker = CourseTracker('Python 3', 12)\ntracker.complete_lesson()\ntracker.complete_lesson()\nprint(f'{tracker.course_name}: {tracker.progress_pct}% completed')",
                        "def safe_divide_and_parse(raw_value: str, divisor: float) -> float:\n    try:\n        num = float(raw_value.strip())\n        if divisor == 0:\n            raise ZeroDivisionError('Divisor cannot be zero.')\n        return num / divisor\n    except ValueError:\n        print('Warning: Invalid number format provided.')\n        return 0.0\n    except ZeroDivisionError as err:\n        print(f'Math error: {err}')\n        return 0.0\n\nprint('Result:', safe_divide_and_parse('100.5', 2.0))",
                        "import asyncio\n\nasync def fetch_lesson_data(lesson_id: int) -> str:\n    await asyncio.sleep(0.01) # Simulate non-blocking network fetch\n    return f'Lesson #{lesson_id}: Python Async Coroutines'\n\nasync def main():\n    tasks = [fetch_lesson_data(i) for i in range(1, 4)]\n    results = await asyncio.gather(*tasks)\n    for res in results:\n        print('•', res)\n\nasyncio.run(main())",
                        "import json\n\ncurriculum = {\n    'track': 'Python Mastery',\n    'level': 'Mastery 0-100',\n    'modules': ['Foundations', 'Control Flow', 'OOP', 'Async Capstones'],\n    'certified': True\n}\n\njson_payload = json.dumps(curriculum, indent=2)\nprint('Serialized Curriculum Payload:\\n' + json_payload)",
                        "class StudentPortal:\n    def __init__(self, student_name: str):\n        self.name = student_name\n        self.records: dict[str, int] = {}\n\n    def record_grade(self, course: str, mark: int) -> None:\n        self.records[course] = max(0, min(100, mark))\n\n    def generate_report(self) -> dict:\n        if not self.records:\n            return {'status': 'No Records'}\n        avg = sum(self.records.values()) / len(self.records)\n        return {'student': self.name, 'courses': len(self.records), 'gpa_avg': round(avg, 2), 'honors': avg >= 90}\n\nportal = StudentPortal('Ada Lovelace')\nportal.record_grade('Python Foundations', 96)\nportal.record_grade('Data Structures', 92)\nprint('Capstone Report:', portal.generate_report())",
                        "def calculate_gpa(scores: list[int]) -> float:\n    # Return the average score rounded to 2 decimal places, or 0.0 if empty\n    pass",
                        "def calculate_gpa,return,sum,len",
                        "Return round(sum(scores) / len(scores), 2) if scores else 0.0."),

                // 2. JavaScript
                new LanguageSpec(
                        "javascript", "JavaScript", "JavaScript Modern ES6+ & Async Web APIs (0 to 100)", "Web Development", "Beginner", 20,
                        "Complete modern JavaScript journey from syntax and scope to DOM scripting, closures, promises, async/await, and full modular architecture.",
                        "Event-driven, functional, prototype-based object-oriented scripting",
                        "const platform = 'BRIVIVEX';\nconsole.log(`Hello from ${platform}! Starting JavaScript 0-to-100 mastery.`);",
                        "const learnerName = 'Sam';\nlet completedModules = 3;\nconst isEnrolled = true;\nconst skillTags = Object.freeze(['ES6', 'Async', 'DOM']);\nconsole.log({ learnerName, completedModules, isEnrolled, skillTags });",
                        "const baseScore = 75;\nconst bonus = 15;\nconst multiplier = 1.2;\nconst totalScore = (baseScore + bonus) * multiplier;\nconst isEligible = totalScore >= 100 && bonus > 10;\nconsole.log(`Final Score: ${totalScore.toFixed(1)}, Eligible: ${isEligible}`);",
                        "const status = 'ACTIVE';\nconst role = 'STUDENT';\nconst permission = (status === 'ACTIVE')\n  ? (role === 'ADMIN' ? 'Full Access' : 'Learning Access')\n  : 'Account Suspended';\nconsole.log('User Permission:', permission);",
                        "const modules = ['ES6 Syntax', 'Array Methods', 'Async/Await', 'DOM Events'];\nfor (const [index, mod] of modules.entries()) {\n  console.log(`Module #${index + 1}: ${mod}`);\n}\nlet count = 3;\nwhile (count > 0) {\n  console.log(`Countdown: ${count--}`);\n}",
                        "const scores = [65, 82, 94, 71, 88, 99];\nconst distinctions = scores\n  .filter(s => s >= 85)\n  .map(s => `Mark: ${s} (Passed with Honors)`);\nconsole.log('Honors list:', distinctions);\nconst average = scores.reduce((sum, s) => sum + s, 0) / scores.length;\nconsole.log(`Average: ${average.toFixed(2)}`);",
                        "const createProgressTracker = (initialTotal) => {\n  let done = 0;\n  return {\n    increment: () => { if (done < initialTotal) done++; return done; },\n    getPercentage: () => Math.round((done / initialTotal) * 100)\n  };\n};\nconst tracker = createProgressTracker(10);\ntracker.increment();\ntracker.increment();\nconsole.log(`Progress: ${tracker.getPercentage()}%`);",
                        "class StudyPlan {\n  #lessons = [];\n  constructor(publicTitle) { this.title = publicTitle; }\n  addLesson(title) { this.#lessons.push({ title, done: false }); }\n  get total() { return this.#lessons.length; }\n  getSummary() { return `${this.title}: ${this.total} lessons configured.`; }\n}\nconst plan = new StudyPlan('Web Engineering');\nplan.addLesson('ES Modules');\nconsole.log(plan.getSummary());",
                        "function parseUserData(rawJson) {\n  try {\n    if (!rawJson || typeof rawJson !== 'string') throw new TypeError('Input must be a valid JSON string');\n    const data = JSON.parse(rawJson);\n    return { success: true, data };\n  } catch (err) {\n    return { success: false, error: err.message };\n  }\n}\nconsole.log(parseUserData('{\"user\": \"Alex\", \"score\": 95}'));",
                        "async function fetchCourseDetails(courseId) {\n  return new Promise((resolve) => {\n    setTimeout(() => resolve({ id: courseId, title: 'Async JS Mastery', ready: true }), 10);\n  });\n}\nasync function run() {\n  const details = await fetchCourseDetails('js-100');\n  console.log('Async Loaded Course:', details);\n}\nrun();",
                        "const studentRecords = [\n  { id: 1, name: 'Maya', completed: 12 },\n  { id: 2, name: 'Liam', completed: 10 }\n];\nconst jsonReport = JSON.stringify(studentRecords, null, 2);\nconsole.log('JSON Student Export:\\n' + jsonReport);",
                        "class CourseHub {\n  constructor(name) { this.name = name; this.enrolled = new Map(); }\n  enroll(studentId, course) {\n    const current = this.enrolled.get(studentId) || [];\n    this.enrolled.set(studentId, [...current, course]);\n  }\n  getReport(studentId) {\n    return { studentId, courses: this.enrolled.get(studentId) || [] };\n  }\n}\nconst hub = new CourseHub('Global Hub');\nhub.enroll('u101', 'JavaScript ES6');\nhub.enroll('u101', 'React UI');\nconsole.log('Capstone Hub Report:', hub.getReport('u101'));",
                        "function filterPassingScores(scores, threshold = 70) {\n  // Return an array containing only scores >= threshold\n}",
                        "function,filterPassingScores,return,filter",
                        "Use 'return scores.filter(score => score >= threshold);'."),

                // 3. HTML
                new LanguageSpec(
                        "html", "HTML", "HTML5 Semantic Web & DOM Architecture (0 to 100)", "Web Development", "Beginner", 15,
                        "Master modern HTML5 semantic architecture, accessible document outlines, multimedia (audio/video/canvas), structured forms, and SEO best practices.",
                        "Declarative semantic document markup and web accessibility",
                        "<!doctype html>\n<html lang=\"en\">\n<head>\n  <meta charset=\"UTF-8\">\n  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n  <title>BRIVIVEX · HTML5 Architecture</title>\n</head>\n<body>\n  <h1>Welcome to HTML5 Semantic Web Architecture</h1>\n</body>\n</html>",
                        "<header>\n  <nav aria-label=\"Global Navigation\">\n    <ul>\n      <li><a href=\"#tracks\">Learning Tracks</a></li>\n      <li><a href=\"#certifications\">Certificates</a></li>\n    </ul>\n  </nav>\n</header>",
                        "<main>\n  <article id=\"course-card\">\n    <header>\n      <h2>Semantic HTML5 Structure</h2>\n      <p><time datetime=\"2026-10-09\">Published: October 2026</time></p>\n    </header>\n    <p>Semantic markup ensures screen-readers and search engines understand content meaning.</p>\n  </article>\n</main>",
                        "<form action=\"/api/enroll\" method=\"POST\">\n  <fieldset>\n    <legend>Student Registration</legend>\n    <label for=\"email\">Email Address:</label>\n    <input type=\"email\" id=\"email\" name=\"email\" required placeholder=\"you@example.com\">\n    <button type=\"submit\">Enroll Now</button>\n  </fieldset>\n</form>",
                        "<section aria-labelledby=\"media-heading\">\n  <h2 id=\"media-heading\">Accessible Media</h2>\n  <figure>\n    <img src=\"brand-seal.png\" alt=\"BRIVIVEX Official Certified Emblem\" width=\"240\">\n    <figcaption>Fig.1 - Official verified course completion crest.</figcaption>\n  </figure>\n</section>",
                        "<table aria-label=\"Curriculum Breakdown\">\n  <thead>\n    <tr><th>Module</th><th>Level</th><th>Hours</th></tr>\n  </thead>\n  <tbody>\n    <tr><td>Foundations</td><td>Beginner</td><td>5h</td></tr>\n    <tr><td>Capstone</td><td>Advanced</td><td>10h</td></tr>\n  </tbody>\n</table>",
                        "<dialog id=\"cert-modal\">\n  <h3>Course Completed!</h3>\n  <p>Your official verifiable certificate is ready to download.</p>\n  <button type=\"button\" onclick=\"this.closest('dialog').close()\">Close</button>\n</dialog>",
                        "<template id=\"course-item-template\">\n  <li class=\"course-item\">\n    <span class=\"title\"></span>\n    <span class=\"badge\"></span>\n  </li>\n</template>",
                        "<details>\n  <summary>What are the prerequisites for this course?</summary>\n  <p>Zero prior experience needed! This track starts at level 0 and builds up to 100% mastery.</p>\n</details>",
                        "<canvas id=\"visualizer\" width=\"300\" height=\"150\" aria-label=\"Student progress graph\">\n  Your browser does not support the HTML5 Canvas element.\n</canvas>",
                        "<aside aria-label=\"Related Resources\">\n  <h3>Recommended Reading</h3>\n  <ul>\n    <li><a href=\"https://w3.org\">W3C HTML5 Specification</a></li>\n  </ul>\n</aside>",
                        "<!-- HTML5 Complete Capstone Page Layout -->\n<!doctype html>\n<html lang=\"en\">\n<head><meta charset=\"UTF-8\"><title>BRIVIVEX Portal</title></head>\n<body>\n  <header><nav><a href=\"/\">BRIVIVEX</a></nav></header>\n  <main>\n    <h1>Full Self-Study Track</h1>\n    <article>\n      <h2>Module 1: Foundations</h2>\n      <p>Semantic tags are the cornerstone of the modern open web.</p>\n    </article>\n  </main>\n  <footer><p>&copy; 2026 BRIVIVEX Learning. All rights reserved.</p></footer>\n</body>\n</html>",
                        "<article class=\"lesson-card\">\n  <!-- Add an <h2> heading, <p> paragraph, and an <a href=\"#\"> link -->\n</article>",
                        "<article,<h2,<p,<a ,href=",
                        "Include <h2>Title</h2>, <p>Description</p>, and <a href=\"#\">Start</a> inside the <article>."),

                // 4. CSS
                new LanguageSpec(
                        "css", "CSS", "CSS3 Modern Styling, Flexbox, Grid & Animations (0 to 100)", "Web Development", "Beginner", 15,
                        "Master modern CSS: custom properties (variables), box-model, Flexbox alignment, CSS Grid 2D layouts, responsive typography, transitions, and keyframe animations.",
                        "Declarative rule-based cascading stylesheets and modern UI layout engine",
                        ":root {\n  --primary: #38BDF8;\n  --bg-dark: #0F172A;\n  --text-light: #F8FAFC;\n  --radius: 12px;\n}\nbody {\n  background-color: var(--bg-dark);\n  color: var(--text-light);\n  font-family: system-ui, sans-serif;\n}",
                        ".card {\n  margin: 1.5rem auto;\n  padding: 1.25rem;\n  border: 1px solid rgba(255, 255, 255, 0.1);\n  border-radius: var(--radius);\n  box-shadow: 0 4px 12px rgba(0, 0, 0, 0.25);\n}",
                        "/* Typography & Contrast */\nh1, h2, h3 {\n  letter-spacing: -0.02em;\n  font-weight: 700;\n  line-height: 1.2;\n}\n.muted {\n  color: #94A3B8;\n  font-size: 0.875rem;\n}",
                        "/* Flexbox Navigation & Row Layouts */\n.navbar {\n  display: flex;\n  justify-content: space-between;\n  align-items: center;\n  gap: 1rem;\n}\n.nav-links {\n  display: flex;\n  gap: 1.5rem;\n  list-style: none;\n}",
                        "/* Modern CSS Grid 2D Layout */\n.course-grid {\n  display: grid;\n  grid-template-columns: repeat(auto-fit, minmax(280px, 1fr));\n  gap: 1.5rem;\n  padding: 2rem 0;\n}",
                        "/* Responsive Media Queries */\n@media (max-width: 768px) {\n  .navbar {\n    flex-direction: column;\n    align-items: flex-start;\n  }\n  .course-grid {\n    grid-template-columns: 1fr;\n  }\n}",
                        "/* Interactive Pseudo-classes & Focus States */\n.btn-primary {\n  background: var(--primary);\n  color: #000;\n  padding: 0.6rem 1.2rem;\n  border-radius: 8px;\n  text-decoration: none;\n  transition: transform 0.2s ease, background 0.2s ease;\n}\n.btn-primary:hover {\n  transform: translateY(-2px);\n  background: #7DD3FC;\n}\n.btn-primary:focus-visible {\n  outline: 2px solid #FFFFFF;\n  outline-offset: 2px;\n}",
                        "/* Smooth CSS Transitions & Keyframe Animations */\n@keyframes pulseGlow {\n  0%, 100% { opacity: 0.8; transform: scale(1); }\n  50% { opacity: 1; transform: scale(1.05); }\n}\n.badge-gold {\n  animation: pulseGlow 2.5s infinite ease-in-out;\n}",
                        "/* CSS Grid Holy Grail Template */\n.app-layout {\n  display: grid;\n  grid-template-areas:\n    'header header'\n    'sidebar content'\n    'footer footer';\n  grid-template-columns: 260px 1fr;\n  min-height: 100vh;\n}",
                        "/* Custom Scrollbar Styling */\n::-webkit-scrollbar {\n  width: 8px;\n}\n::-webkit-scrollbar-thumb {\n  background: rgba(255, 255, 255, 0.2);\n  border-radius: 4px;\n}",
                        "/* Modern Dark / Light Mode Media Queries */\n@media (prefers-color-scheme: light) {\n  :root {\n    --bg-dark: #FFFFFF;\n    --text-light: #0F172A;\n  }\n}",
                        "/* CSS Capstone Component Engine */\n.brivivex-dashboard {\n  display: grid;\n  grid-template-columns: repeat(12, 1fr);\n  gap: 16px;\n  padding: 24px;\n  background: linear-gradient(135deg, #0F172A 0%, #020617 100%);\n  border-radius: 16px;\n}",
                        ".card-container {\n  /* Set display to flex, gap to 16px, and justify-content to space-between */\n}",
                        "display: flex,gap:,justify-content:",
                        "Write 'display: flex; gap: 16px; justify-content: space-between;'."),

                // 5. TypeScript
                new LanguageSpec(
                        "typescript", "TypeScript", "TypeScript Strict Typing & Enterprise Architecture (0 to 100)", "Web Development", "Intermediate", 18,
                        "Master TypeScript static typing, generics, discriminating unions, strict null checks, declaration merging, utility types, and enterprise architecture.",
                        "Statically typed superset of JavaScript with advanced structural type system",
                        "const message: string = 'Hello, TypeScript 0-to-100 Mastery!';\nconsole.log(message);",
                        "type ID = string | number;\ninterface StudentProfile {\n  readonly id: ID;\n  fullName: string;\n  enrolledCourses: string[];\n  gpa?: number;\n}\nconst student: StudentProfile = {\n  id: 'STU-1001',\n  fullName: 'Ada Lovelace',\n  enrolledCourses: ['TS Core', 'React Advanced']\n};\nconsole.log(student);",
                        "type Result<T> = { success: true; data: T } | { success: false; error: string };\nfunction evaluateScore(score: number): Result<string> {\n  if (score < 0 || score > 100) return { success: false, error: 'Invalid range' };\n  return { success: true, data: score >= 75 ? 'Distinction' : 'Standard' };\n}\nconsole.log(evaluateScore(88));",
                        "enum CourseTier { Beginner = 'B', Intermediate = 'I', Advanced = 'A' }\nfunction getTierLabel(tier: CourseTier): string {\n  switch (tier) {\n    case CourseTier.Beginner: return 'Level 0-25%';\n    case CourseTier.Intermediate: return 'Level 25-75%';\n    case CourseTier.Advanced: return 'Level 75-100%';\n  }\n}\nconsole.log(getTierLabel(CourseTier.Advanced));",
                        "function filterItems<T>(items: T[], predicate: (item: T) => boolean): T[] {\n  const result: T[] = [];\n  for (const item of items) {\n    if (predicate(item)) result.push(item);\n  }\n  return result;\n}\nconsole.log(filterItems([10, 25, 40, 55], (n) => n > 30));",
                        "interface Repository<T extends { id: number }> {\n  save(entity: T): T;\n  findById(id: number): T | undefined;\n}\nclass InMemoryRepo<T extends { id: number }> implements Repository<T> {\n  private store = new Map<number, T>();\n  save(entity: T): T { this.store.set(entity.id, entity); return entity; }\n  findById(id: number): T | undefined { return this.store.get(id); }\n}\nconst repo = new InMemoryRepo<{ id: number; title: string }>();\nrepo.save({ id: 1, title: 'Generics in Action' });\nconsole.log(repo.findById(1));",
                        "type User = { id: number; name: string; email: string; role: 'admin' | 'student' };\ntype PublicUser = Omit<User, 'email'>;\ntype UserPatch = Partial<PublicUser>;\nconst update: UserPatch = { name: 'Ada L.' };\nconsole.log('User Patch Object:', update);",
                        "abstract class BaseService {\n  constructor(protected serviceName: string) {}\n  abstract execute(): Promise<void>;\n  protected log(msg: string): void { console.log(`[${this.serviceName}] ${msg}`); }\n}\nclass SyncService extends BaseService {\n  constructor() { super('SyncService'); }\n  async execute(): Promise<void> { this.log('Synchronization complete.'); }\n}\nnew SyncService().execute();",
                        "type AsyncState<T> =\n  | { status: 'idle' }\n  | { status: 'loading' }\n  | { status: 'success'; data: T }\n  | { status: 'error'; error: Error };\nfunction renderState(state: AsyncState<string>): string {\n  switch (state.status) {\n    case 'idle': return 'Standing by';\n    case 'loading': return 'Fetching data...';\n    case 'success': return `Data: ${state.data}`;\n    case 'error': return `Failed: ${state.error.message}`;\n  }\n}\nconsole.log(renderState({ status: 'success', data: 'Verified Certificate' }));",
                        "import type { EventEmitter } from 'events';\n// Strict TS Module Configuration\nexport interface AppConfig {\n  readonly env: 'production' | 'development';\n  readonly port: number;\n}\nexport const config: AppConfig = { env: 'production', port: 8080 };\nconsole.log('Strict Config Loaded:', config);",
                        "// Discriminated Union Event System\ntype DomainEvent =\n  | { type: 'LESSON_COMPLETED'; lessonId: number; userId: number }\n  | { type: 'BADGE_AWARDED'; badgeCode: string; userId: number };\nfunction dispatch(evt: DomainEvent): void {\n  console.log(`Event dispatched: ${evt.type}`);\n}\ndispatch({ type: 'BADGE_AWARDED', badgeCode: 'COURSE_COMPLETE', userId: 101 });",
                        "// TypeScript Enterprise Capstone\ninterface CourseDTO {\n  id: number;\n  title: string;\n  hours: number;\n}\nclass CatalogService {\n  private items: CourseDTO[] = [];\n  register(c: CourseDTO): void { this.items.push(c); }\n  getTotalHours(): number { return this.items.reduce((acc, curr) => acc + curr.hours, 0); }\n}\nconst catalog = new CatalogService();\ncatalog.register({ id: 1, title: 'TS Master', hours: 18 });\nconsole.log(`Total Hours: ${catalog.getTotalHours()}`);",
                        "interface User {\n  id: number;\n  name: string;\n}\nfunction formatUser(u: User): string {\n  // Return formatted string '#<id>: <name>'\n}",
                        "interface User,function,formatUser,return",
                        "Return `#${u.id}: ${u.name}` from formatUser."),

                // 6. Java
                new LanguageSpec(
                        "java", "Java", "Java 21 Modern JVM & OOP Architecture (0 to 100)", "General Programming", "Beginner", 20,
                        "Master Java 21 LTS from core types and control flow through OOP, records, pattern matching, sealed classes, Streams, Virtual Threads, and enterprise architecture.",
                        "Statically typed, object-oriented, class-based JVM platform",
                        "public class Main {\n    public static void main(String[] args) {\n        System.out.println(\"Hello from Java 21 Modern Architecture!\");\n    }\n}",
                        "public class TypesDemo {\n    public static void main(String[] args) {\n        String learner = \"Alex\";\n        int completedLessons = 6;\n        double completionRate = 0.85;\n        boolean isCertified = true;\n        System.out.printf(\"Learner: %s | Lessons: %d | Rate: %.0f%% | Certified: %b%n\",\n                learner, completedLessons, completionRate * 100, isCertified);\n    }\n}",
                        "public class ArithmeticDemo {\n    public static void main(String[] args) {\n        int totalScore = 450;\n        int maxScore = 500;\n        double percentage = ((double) totalScore / maxScore) * 100.0;\n        boolean withHonors = percentage >= 90.0 && totalScore > 400;\n        System.out.println(\"Percentage: \" + percentage + \"%, Honors: \" + withHonors);\n    }\n}",
                        "public class PatternMatchingDemo {\n    public static String evaluate(Object obj) {\n        return switch (obj) {\n            case Integer i when i >= 90 -> \"Grade A: \" + i;\n            case Integer i when i >= 75 -> \"Grade B: \" + i;\n            case Integer i -> \"Grade C: \" + i;\n            case String s -> \"Label: \" + s.toUpperCase();\n            case null -> \"No score provided\";\n            default -> \"Unknown input type\";\n        };\n    }\n    public static void main(String[] args) {\n        System.out.println(evaluate(95));\n    }\n}",
                        "import java.util.List;\npublic class LoopDemo {\n    public static void main(String[] args) {\n        var topics = List.of(\"Variables\", \"OOP\", \"Records\", \"Streams\");\n        for (int i = 0; i < topics.size(); i++) {\n            System.out.println((i + 1) + \". \" + topics.get(i));\n        }\n    }\n}",
                        "import java.util.*;\npublic class CollectionsDemo {\n    public static void main(String[] args) {\n        Map<String, Integer> scores = new HashMap<>();\n        scores.put(\"Java\", 95);\n        scores.put(\"SQL\", 88);\n        scores.put(\"Algorithms\", 92);\n        scores.forEach((course, score) -> System.out.println(course + \" -> \" + score));\n    }\n}",
                        "import java.util.List;\npublic class StreamsDemo {\n    public static int sumEvenNumbers(List<Integer> nums) {\n        return nums.stream().filter(n -> n % 2 == 0).mapToInt(Integer::intValue).sum();\n    }\n    public static void main(String[] args) {\n        System.out.println(\"Sum of evens: \" + sumEvenNumbers(List.of(1, 2, 3, 4, 5, 6)));\n    }\n}",
                        "public class RecordsDemo {\n    public record Course(long id, String title, int hours) {\n        public Course {\n            if (hours <= 0) throw new IllegalArgumentException(\"Hours must be > 0\");\n        }\n    }\n    public static void main(String[] args) {\n        var c = new Course(1, \"Java 21 Foundations\", 20);\n        System.out.println(c.title() + \" (\" + c.hours() + \"h)\");\n    }\n}",
                        "public class ErrorHandlingDemo {\n    public static int parsePositiveInt(String input) {\n        try {\n            int val = Integer.parseInt(input.trim());\n            if (val < 0) throw new IllegalArgumentException(\"Value must be non-negative\");\n            return val;\n        } catch (NumberFormatException e) {\n            System.err.println(\"Invalid integer string: \" + input);\n            return 0;\n        }\n    }\n    public static void main(String[] args) {\n        System.out.println(\"Parsed: \" + parsePositiveInt(\"120\"));\n    }\n}",
                        "public class VirtualThreadsDemo {\n    public static void main(String[] args) throws InterruptedException {\n        Thread thread = Thread.ofVirtual().start(() -> {\n            System.out.println(\"Running inside lightweight Java Virtual Thread: \" + Thread.currentThread());\n        });\n        thread.join();\n    }\n}",
                        "public class FileIoDemo {\n    public static void main(String[] args) {\n        String content = \"BRIVIVEX Certificate Verification Record\\nStudent: Alex\";\n        System.out.println(\"Simulated File Stream Payload:\\n\" + content);\n    }\n}",
                        "import java.util.ArrayList;\nimport java.util.List;\npublic class StudentPortalCapstone {\n    public record CourseEntry(String name, int score) {}\n    private final List<CourseEntry> entries = new ArrayList<>();\n    public void addEntry(String name, int score) { entries.add(new CourseEntry(name, score)); }\n    public double calculateGpa() {\n        return entries.stream().mapToInt(CourseEntry::score).average().orElse(0.0);\n    }\n    public static void main(String[] args) {\n        var portal = new StudentPortalCapstone();\n        portal.addEntry(\"Java 21\", 95);\n        portal.addEntry(\"Database SQL\", 90);\n        System.out.printf(\"Capstone Average GPA: %.2f%n\", portal.calculateGpa());\n    }\n}",
                        "public class Main {\n    public static int multiply(int a, int b) {\n        // Return the product of a and b\n        return 0;\n    }\n}",
                        "public class Main,public static int multiply,return,*",
                        "Replace 'return 0;' with 'return a * b;'."),

                // 7. C
                new LanguageSpec(
                        "c-programming", "C", "C Systems Programming, Pointers & Memory (0 to 100)", "Systems Programming", "Intermediate", 20,
                        "Master low-level systems programming in C: pointers, pointer arithmetic, memory allocation (malloc/free), structs, bit manipulation, and file I/O.",
                        "Procedural, statically typed, compiled systems programming language",
                        "#include <stdio.h>\n\nint main(void) {\n    printf(\"Hello, C Systems Programming! Level 0 to 100.\\n\");\n    return 0;\n}",
                        "#include <stdio.h>\n\nint main(void) {\n    int student_id = 101;\n    double score = 94.5;\n    char grade = 'A';\n    printf(\"ID: %d | Score: %.1f | Grade: %c\\n\", student_id, score, grade);\n    return 0;\n}",
                        "#include <stdio.h>\n\nint main(void) {\n    unsigned int flags = 0x05; // 0000 0101\n    flags |= 0x02;            // Set bit 1 -> 0000 0111 (7)\n    printf(\"Bitwise Result: %u\\n\", flags);\n    return 0;\n}",
                        "#include <stdio.h>\n\nint main(void) {\n    int mark = 82;\n    if (mark >= 85) {\n        printf(\"Distinction\\n\");\n    } else if (mark >= 50) {\n        printf(\"Pass\\n\");\n    } else {\n        printf(\"Fail\\n\");\n    }\n    return 0;\n}",
                        "#include <stdio.h>\n\nint main(void) {\n    int values[5] = {10, 20, 30, 40, 50};\n    for (int i = 0; i < 5; i++) {\n        printf(\"Index %d: Value %d\\n\", i, values[i]);\n    }\n    return 0;\n}",
                        "#include <stdio.h>\n\nint main(void) {\n    int x = 42;\n    int *ptr = &x;\n    printf(\"Value: %d | Address: %p | Dereferenced: %d\\n\", x, (void*)ptr, *ptr);\n    *ptr = 99;\n    printf(\"Modified via pointer: %d\\n\", x);\n    return 0;\n}",
                        "#include <stdio.h>\n#include <stdlib.h>\n\nint* allocate_scores(int count) {\n    int *arr = (int*)malloc(count * sizeof(int));\n    if (!arr) return NULL;\n    for (int i = 0; i < count; i++) arr[i] = (i + 1) * 10;\n    return arr;\n}\nint main(void) {\n    int *data = allocate_scores(3);\n    if (data) {\n        printf(\"Allocated item 0: %d\\n\", data[0]);\n        free(data);\n    }\n    return 0;\n}",
                        "#include <stdio.h>\n\ntypedef struct {\n    int id;\n    char name[32];\n    float gpa;\n} Student;\n\nvoid print_student(const Student *s) {\n    printf(\"Student #%d: %s (GPA: %.2f)\\n\", s->id, s->name, s->gpa);\n}\nint main(void) {\n    Student s1 = {1, \"Ada\", 3.95f};\n    print_student(&s1);\n    return 0;\n}",
                        "#include <stdio.h>\n#include <errno.h>\n\nint safe_divide(int a, int b, int *result) {\n    if (b == 0) return -1; // Error code\n    *result = a / b;\n    return 0; // Success\n}\nint main(void) {\n    int res = 0;\n    if (safe_divide(10, 2, &res) == 0) printf(\"Result: %d\\n\", res);\n    return 0;\n}",
                        "#include <stdio.h>\n\nint main(void) {\n    // Formatted binary file stream mock\n    printf(\"Simulated C Binary Memory Dump: [0x7FFE, 0x00A1, 0xFF00]\\n\");\n    return 0;\n}",
                        "#include <stdio.h>\n\n#define ARRAY_SIZE(a) (sizeof(a) / sizeof((a)[0]))\nint main(void) {\n    int nums[] = {1, 2, 3, 4, 5, 6};\n    printf(\"Macro Calculated Array Size: %zu\\n\", ARRAY_SIZE(nums));\n    return 0;\n}",
                        "#include <stdio.h>\n\ntypedef struct {\n    int items[5];\n    int count;\n} IntBuffer;\n\nvoid buffer_push(IntBuffer *b, int val) {\n    if (b->count < 5) b->items[b->count++] = val;\n}\nint main(void) {\n    IntBuffer buf = {{0}, 0};\n    buffer_push(&buf, 100);\n    buffer_push(&buf, 200);\n    printf(\"C Capstone Buffer count: %d, first: %d\\n\", buf.count, buf.items[0]);\n    return 0;\n}",
                        "#include <stdio.h>\n\nint add(int a, int b) {\n    // Return the sum of a and b\n}",
                        "#include <stdio.h>,int add,return,+",
                        "Write 'return a + b;' inside int add(int a, int b)."),

                // 8. C++
                new LanguageSpec(
                        "cpp", "C++", "Modern C++ (C++20/23) High-Performance Systems (0 to 100)", "Systems Programming", "Intermediate", 22,
                        "Master modern C++ (C++20/23): STL algorithms, RAII, smart pointers, move semantics, templates & concepts, and high-performance architecture.",
                        "Multi-paradigm: generic, object-oriented, zero-cost abstractions",
                        "#include <iostream>\n\nint main() {\n    std::cout << \"Hello from Modern C++20/23!\" << std::endl;\n    return 0;\n}",
                        "#include <iostream>\n#include <string>\n\nint main() {\n    const std::string course = \"Modern C++\";\n    auto modules = 12;\n    double rating = 4.95;\n    std::cout << course << \" (\" << modules << \" modules, Rating: \" << rating << \")\\n\";\n    return 0;\n}",
                        "#include <iostream>\n#include <concepts>\n\ntemplate <typename T>\nconcept Numeric = std::integral<T> || std::floating_point<T>;\n\ntemplate <Numeric T>\nT compute_sum(T a, T b) { return a + b; }\n\nint main() {\n    std::cout << \"Sum: \" << compute_sum(10.5, 4.5) << std::endl;\n    return 0;\n}",
                        "#include <iostream>\n#include <vector>\n#include <algorithm>\n\nint main() {\n    std::vector<int> scores = {85, 92, 78, 96, 89};\n    auto count = std::count_if(scores.begin(), scores.end(), [](int s) { return s >= 90; });\n    std::cout << \"Scores >= 90: \" << count << std::endl;\n    return 0;\n}",
                        "#include <iostream>\n#include <memory>\n\nclass Resource {\npublic:\n    Resource() { std::cout << \"Resource allocated safely\\n\"; }\n    ~Resource() { std::cout << \"Resource freed by RAII\\n\"; }\n    void doWork() const { std::cout << \"Working...\\n\"; }\n};\nint main() {\n    auto res = std::make_unique<Resource>();\n    res->doWork();\n    return 0;\n}",
                        "#include <iostream>\n#include <optional>\n#include <string>\n\nstd::optional<std::string> findUser(int id) {\n    if (id == 1) return \"Ada\";\n    return std::nullopt;\n}\nint main() {\n    auto user = findUser(1);\n    if (user.has_value()) std::cout << \"Found: \" << *user << std::endl;\n    return 0;\n}",
                        "#include <iostream>\n#include <string>\n\nclass Student {\nprivate:\n    std::string name_;\n    int score_;\npublic:\n    Student(std::string name, int score) : name_(std::move(name)), score_(score) {}\n    [[nodiscard]] const std::string& name() const noexcept { return name_; }\n    [[nodiscard]] int score() const noexcept { return score_; }\n};\nint main() {\n    Student s(\"Ada\", 98);\n    std::cout << s.name() << \" -> \" << s.score() << std::endl;\n    return 0;\n}",
                        "#include <iostream>\n#include <stdexcept>\n\ndouble safeDivide(double num, double den) {\n    if (den == 0.0) throw std::invalid_argument(\"Division by zero\");\n    return num / den;\n}\nint main() {\n    try {\n        std::cout << \"Result: \" << safeDivide(100.0, 4.0) << std::endl;\n    } catch (const std::exception& e) {\n        std::cerr << \"Error: \" << e.what() << std::endl;\n    }\n    return 0;\n}",
                        "#include <iostream>\n#include <thread>\n\nvoid worker(int id) {\n    std::cout << \"Worker thread \" << id << \" executing\\n\";\n}\nint main() {\n    std::thread t(worker, 1);\n    t.join();\n    return 0;\n}",
                        "#include <iostream>\n#include <sstream>\n\nint main() {\n    std::stringstream ss;\n    ss << \"Course: C++ | Level: Advanced | Progress: 100%\";\n    std::cout << ss.str() << std::endl;\n    return 0;\n}",
                        "#include <iostream>\n#include <utility>\n\nclass HeavyBuffer {\npublic:\n    HeavyBuffer() = default;\n    HeavyBuffer(HeavyBuffer&& other) noexcept {\n        std::cout << \"Move constructor invoked (zero copy)\\n\";\n    }\n};\nint main() {\n    HeavyBuffer b1;\n    HeavyBuffer b2 = std::move(b1);\n    return 0;\n}",
                        "#include <iostream>\n#include <vector>\n#include <numeric>\n\nclass GradeBookCapstone {\n    std::vector<double> marks_;\npublic:\n    void add(double m) { marks_.push_back(m); }\n    [[nodiscard]] double average() const {\n        if (marks_.empty()) return 0.0;\n        return std::accumulate(marks_.begin(), marks_.end(), 0.0) / marks_.size();\n    }\n};\nint main() {\n    GradeBookCapstone gb;\n    gb.add(95.0);\n    gb.add(90.0);\n    std::cout << \"C++ Capstone GPA: \" << gb.average() << std::endl;\n    return 0;\n}",
                        "#include <iostream>\n\nint multiply(int a, int b) {\n    // Return a multiplied by b\n    return 0;\n}",
                        "#include,int multiply,return,*",
                        "Write 'return a * b;' inside multiply."),

                // 9. C#
                new LanguageSpec(
                        "csharp", "C#", "C# & .NET Modern Application Engineering (0 to 100)", "General Programming", "Beginner", 18,
                        "Master modern C# and .NET: records, pattern matching, LINQ expressions, async/await, dependency injection, and clean architecture.",
                        "Statically typed, object-oriented, component-based .NET platform",
                        "using System;\n\nConsole.WriteLine(\"Hello, C# and .NET Modern Architecture!\");",
                        "string studentName = \"Ada Lovelace\";\nint completedCount = 8;\ndecimal completionRate = 0.95m;\nbool isEnrolled = true;\nConsole.WriteLine($\"{studentName} | Completed: {completedCount} | Rate: {completionRate:P0} | Active: {isEnrolled}\");",
                        "int score = 88;\nstring grade = score switch {\n    >= 90 => \"A (Distinction)\",\n    >= 75 => \"B (Merit)\",\n    >= 50 => \"C (Pass)\",\n    _ => \"Retry\"\n};\nConsole.WriteLine($\"Grade Result: {grade}\");",
                        "using System.Linq;\nint[] numbers = [10, 25, 30, 45, 60];\nvar highValues = numbers.Where(n => n > 25).Select(n => n * 2);\nforeach (var v in highValues) Console.WriteLine($\"Doubled value: {v}\");",
                        "public record CourseRecord(int Id, string Title, int Hours, bool Certified);\nvar course = new CourseRecord(1, \"C# 0-to-100 Mastery\", 18, true);\nConsole.WriteLine(course);",
                        "public interface IEnrollmentService {\n    void Enroll(string student, string course);\n}\npublic class EnrollmentService : IEnrollmentService {\n    public void Enroll(string s, string c) => Console.WriteLine($\"Enrolled {s} into {c}\");\n}\nnew EnrollmentService().Enroll(\"Alex\", \"C# Architecture\");",
                        "using System.Threading.Tasks;\nasync Task<string> FetchDataAsync() {\n    await Task.Delay(10);\n    return \"Async C# Data Payload\";\n}\nstring res = await FetchDataAsync();\nConsole.WriteLine(res);",
                        "using System.Text.Json;\nvar data = new { User = \"Ada\", Level = \"Mastery\", XP = 1200 };\nstring json = JsonSerializer.Serialize(data);\nConsole.WriteLine($\"Serialized: {json}\");",
                        "public class ValidationException : Exception {\n    public ValidationException(string msg) : base(msg) {}\n}\ntry {\n    throw new ValidationException(\"Invalid enrollment parameters\");\n} catch (ValidationException ex) {\n    Console.WriteLine($\"Caught custom exception: {ex.Message}\");\n}",
                        "using System.Collections.Generic;\nvar dictionary = new Dictionary<string, int> {\n    [\"Module 1\"] = 100,\n    [\"Module 2\"] = 95\n};\nforeach (var (k, v) in dictionary) Console.WriteLine($\"{k}: {v}%\");",
                        "// C# Generics & Constraints\npublic class DataStore<T> where T : class {\n    private readonly List<T> _items = [];\n    public void Add(T item) => _items.Add(item);\n    public int Count => _items.Count;\n}\nvar ds = new DataStore<string>();\nds.Add(\"Item 1\");\nConsole.WriteLine($\"Stored items: {ds.Count}\");",
                        "// C# Capstone Enterprise Application\npublic class StudentPortalCapstone {\n    public string Student { get; init; } = \"Ada\";\n    public List<int> Scores { get; } = [95, 92, 98];\n    public double Average => Scores.Average();\n}\nvar portal = new StudentPortalCapstone();\nConsole.WriteLine($\"Capstone {portal.Student} Average: {portal.Average:F2}\");",
                        "using System;\npublic class MathHelper {\n    public static int Add(int a, int b) {\n        // Return the sum of a and b\n        return 0;\n    }\n}",
                        "public class MathHelper,public static int Add,return,+",
                        "Replace 'return 0;' with 'return a + b;'."),

                // 10. Go
                new LanguageSpec(
                        "golang", "Go", "Go Backend Systems, Microservices & Concurrency (0 to 100)", "Cloud & Backend", "Intermediate", 18,
                        "Master Go from fundamentals through structs, interfaces, slices, error handling, goroutines, channels, and cloud microservices.",
                        "Statically typed, compiled, concurrent systems language",
                        "package main\n\nimport \"fmt\"\n\nfunc main() {\n    fmt.Println(\"Hello, Go Backend Engineering 0-to-100!\")\n}",
                        "package main\nimport \"fmt\"\nfunc main() {\n    courseName := \"Go Microservices\"\n    lessons := 12\n    rating := 4.95\n    isPublished := true\n    fmt.Printf(\"%s | %d lessons | Rating: %.2f | Published: %t\\n\", courseName, lessons, rating, isPublished)\n}",
                        "package main\nimport \"fmt\"\nfunc checkScore(score int) string {\n    if score >= 90 {\n        return \"Distinction\"\n    } else if score >= 75 {\n        return \"Merit\"\n    }\n    return \"Standard\"\n}\nfunc main() {\n    fmt.Println(\"Score rank:\", checkScore(92))\n}",
                        "package main\nimport \"fmt\"\nfunc main() {\n    topics := []string{\"Structs\", \"Interfaces\", \"Goroutines\", \"Channels\"}\n    for i, topic := range topics {\n        fmt.Printf(\"%d: %s\\n\", i+1, topic)\n    }\n}",
                        "package main\nimport \"fmt\"\ntype Course struct {\n    Title string\n    Hours int\n}\nfunc (c Course) Summary() string {\n    return fmt.Sprintf(\"%s (%d hours)\", c.Title, c.Hours)\n}\nfunc main() {\n    c := Course{Title: \"Go Concurrency\", Hours: 18}\n    fmt.Println(c.Summary())\n}",
                        "package main\nimport (\n    \"errors\"\n    \"fmt\"\n)\nfunc safeDivide(a, b float64) (float64, error) {\n    if b == 0 {\n        return 0, errors.New(\"cannot divide by zero\")\n    }\n    return a / b, nil\n}\nfunc main() {\n    if res, err := safeDivide(100, 4); err == nil {\n        fmt.Println(\"Result:\", res)\n    }\n}",
                        "package main\nimport \"fmt\"\nfunc worker(id int, ch chan<- string) {\n    ch <- fmt.Sprintf(\"Worker %d finished task\", id)\n}\nfunc main() {\n    ch := make(chan string, 2)\n    go worker(1, ch)\n    go worker(2, ch)\n    fmt.Println(<-ch)\n    fmt.Println(<-ch)\n}",
                        "package main\nimport (\n    \"encoding/json\"\n    \"fmt\"\n)\ntype Student struct {\n    Name  string `json:\"name\"`\n    Score int    `json:\"score\"`\n}\nfunc main() {\n    s := Student{Name: \"Ada\", Score: 98}\n    b, _ := json.Marshal(s)\n    fmt.Println(string(b))\n}",
                        "package main\nimport \"fmt\"\ntype Describable interface {\n    Describe() string\n}\ntype Item struct{ Name string }\nfunc (i Item) Describe() string { return \"Item: \" + i.Name }\nfunc printDesc(d Describable) { fmt.Println(d.Describe()) }\nfunc main() { printDesc(Item{Name: \"Go Interface\"}) }",
                        "package main\nimport \"fmt\"\nfunc main() {\n    scores := map[string]int{\"Go\": 95, \"Rust\": 92}\n    for k, v := range scores { fmt.Printf(\"%s: %d\\n\", k, v) }\n}",
                        "package main\nimport \"fmt\"\nfunc sum(nums ...int) int {\n    total := 0\n    for _, n := range nums { total += n }\n    return total\n}\nfunc main() { fmt.Println(\"Total:\", sum(10, 20, 30)) }",
                        "package main\nimport \"fmt\"\ntype CapstonePortal struct {\n    User   string\n    Scores []int\n}\nfunc (p CapstonePortal) Average() float64 {\n    if len(p.Scores) == 0 { return 0 }\n    sum := 0\n    for _, s := range p.Scores { sum += s }\n    return float64(sum) / float64(len(p.Scores))\n}\nfunc main() {\n    cp := CapstonePortal{User: \"Ada\", Scores: []int{95, 92, 98}}\n    fmt.Printf(\"Go Capstone %s GPA: %.2f\\n\", cp.User, cp.Average())\n}",
                        "package main\nimport \"fmt\"\n\nfunc Double(n int) int {\n    // Return n multiplied by 2\n    return 0\n}",
                        "package main,func Double,return,*",
                        "Replace 'return 0' with 'return n * 2'."),

                // 11. Rust
                new LanguageSpec(
                        "rust", "Rust", "Rust Systems Programming, Ownership & Concurrency (0 to 100)", "Systems Programming", "Intermediate", 22,
                        "Master fearless systems programming with Rust: ownership, borrowing, lifetimes, match expressions, traits, Result/Option, and zero-cost abstractions.",
                        "Memory-safe, zero-cost abstractions, compiled systems language",
                        "fn main() {\n    println!(\"Hello, fearless Rust 0-to-100 mastery!\");\n}",
                        "fn main() {\n    let language = \"Rust\";\n    let mut completed_modules: u32 = 4;\n    completed_modules += 1;\n    let is_sound = true;\n    println!(\"{}: {} modules done (Sound: {})\", language, completed_modules, is_sound);\n}",
                        "fn grade_rank(score: u32) -> &'static str {\n    match score {\n        90..=100 => \"Distinction\",\n        75..=89 => \"Merit\",\n        50..=74 => \"Pass\",\n        _ => \"Retry\",\n    }\n}\nfn main() {\n    println!(\"Rank: {}\", grade_rank(94));\n}",
                        "fn main() {\n    let numbers = vec![10, 20, 30, 40, 50];\n    let sum: i32 = numbers.iter().filter(|&&x| x > 20).sum();\n    println!(\"Filtered Sum: {}\", sum);\n}",
                        "struct Course {\n    title: String,\n    hours: u32,\n}\nimpl Course {\n    fn new(title: &str, hours: u32) -> Self {\n        Self { title: title.to_string(), hours }\n    }\n    fn summary(&self) -> String {\n        format!(\"{} ({} hours)\", self.title, self.hours)\n    }\n}\nfn main() {\n    let c = Course::new(\"Rust Systems\", 22);\n    println!(\"{}\", c.summary());\n}",
                        "fn safe_divide(a: f64, b: f64) -> Result<f64, String> {\n    if b == 0.0 {\n        Err(\"Division by zero\".to_string())\n    } else {\n        Ok(a / b)\n    }\n}\nfn main() {\n    match safe_divide(100.0, 4.0) {\n        Ok(val) => println!(\"Result: {}\", val),\n        Err(e) => println!(\"Error: {}\", e),\n    }\n}",
                        "enum Shape {\n    Circle(f64),\n    Rectangle(f64, f64),\n}\nimpl Shape {\n    fn area(&self) -> f64 {\n        match self {\n            Shape::Circle(r) => std::f64::consts::PI * r * r,\n            Shape::Rectangle(w, h) => w * h,\n        }\n    }\n}\nfn main() {\n    let s = Shape::Rectangle(10.0, 5.0);\n    println!(\"Area: {}\", s.area());\n}",
                        "trait Summary {\n    fn summarize(&self) -> String;\n}\nstruct Student { name: String }\nimpl Summary for Student {\n    fn summarize(&self) -> String { format!(\"Student: {}\", self.name) }\n}\nfn print_summary<T: Summary>(item: &T) { println!(\"{}\", item.summarize()); }\nfn main() { print_summary(&Student { name: \"Ada\".to_string() }); }",
                        "use std::thread;\nfn main() {\n    let handle = thread::spawn(|| {\n        \"Worker thread execution complete\"\n    });\n    println!(\"{}\", handle.join().unwrap());\n}",
                        "fn calculate_length(s: &String) -> usize {\n    s.len() // Borrowed without taking ownership\n}\nfn main() {\n    let s = String::from(\"Rust Ownership\");\n    println!(\"Length: {}\", calculate_length(&s));\n}",
                        "use std::collections::HashMap;\nfn main() {\n    let mut scores = HashMap::new();\n    scores.insert(\"Rust\", 98);\n    scores.insert(\"Go\", 92);\n    println!(\"Rust score: {:?}\", scores.get(\"Rust\"));\n}",
                        "// Rust Capstone Production Application\nstruct CapstoneGradeBook {\n    student: String,\n    scores: Vec<f64>,\n}\nimpl CapstoneGradeBook {\n    fn average(&self) -> f64 {\n        if self.scores.is_empty() { 0.0 } else { self.scores.iter().sum::<f64>() / self.scores.len() as f64 }\n    }\n}\nfn main() {\n    let gb = CapstoneGradeBook { student: \"Ada\".to_string(), scores: vec![95.0, 92.0, 98.0] };\n    println!(\"Rust Capstone {} GPA: {:.2}\", gb.student, gb.average());\n}",
                        "fn square(n: i32) -> i32 {\n    // Return n squared\n    0\n}",
                        "fn square,i32,return,*",
                        "Replace '0' with 'n * n'."),

                // 12. SQL
                new LanguageSpec(
                        "sql", "SQL", "SQL & Relational Database Design Mastery (0 to 100)", "Database Development", "Beginner", 16,
                        "Master relational database engineering: DDL schemas, SELECT queries, aggregations, INNER/LEFT/FULL joins, subqueries, CTEs, window functions, and indexing.",
                        "Declarative relational query language and schema engine",
                        "SELECT 'Hello, SQL Relational Database Engineering 0-to-100!' AS greeting;",
                        "CREATE TABLE IF NOT EXISTS students (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    full_name TEXT NOT NULL,\n    email TEXT UNIQUE NOT NULL,\n    gpa REAL DEFAULT 0.0,\n    enrolled_at TEXT DEFAULT CURRENT_TIMESTAMP\n);",
                        "SELECT full_name, email, gpa\nFROM students\nWHERE gpa >= 3.5\nORDER BY gpa DESC;",
                        "SELECT category, COUNT(*) AS course_count, AVG(duration_hours) AS avg_hours\nFROM courses\nGROUP BY category\nHAVING COUNT(*) >= 1\nORDER BY course_count DESC;",
                        "SELECT c.title AS course_title, m.title AS module_title, l.title AS lesson_title\nFROM courses c\nINNER JOIN course_modules m ON m.course_id = c.id\nINNER JOIN lessons l ON l.module_id = m.id\nWHERE c.difficulty = 'Beginner'\nORDER BY c.title, m.position, l.position;",
                        "SELECT u.username, u.email,\n       (SELECT COUNT(*) FROM lesson_progress lp WHERE lp.user_id = u.id) AS completed_lessons\nFROM users u\nORDER BY completed_lessons DESC;",
                        "WITH UserCompletions AS (\n    SELECT user_id, COUNT(*) AS total_done\n    FROM lesson_progress\n    GROUP BY user_id\n)\nSELECT u.username, COALESCE(uc.total_done, 0) AS done\nFROM users u\nLEFT JOIN UserCompletions uc ON uc.user_id = u.id;",
                        "SELECT username, score,\n       RANK() OVER (ORDER BY score DESC) AS rank_pos,\n       AVG(score) OVER () AS global_avg\nFROM quiz_attempts;",
                        "BEGIN TRANSACTION;\nINSERT INTO learning_activity(user_id, activity_type, description)\nVALUES(1, 'SQL_STUDY', 'Mastered SQL Subqueries and Joins');\nCOMMIT;",
                        "CREATE INDEX IF NOT EXISTS idx_users_email ON users(email);\nCREATE INDEX IF NOT EXISTS idx_lessons_published ON lessons(published);",
                        "EXPLAIN QUERY PLAN\nSELECT title FROM courses WHERE difficulty = 'Beginner';",
                        "-- SQL Capstone Analytics View\nCREATE VIEW IF NOT EXISTS v_student_analytics AS\nSELECT u.id, u.username, u.role,\n       COUNT(DISTINCT lp.lesson_id) AS lessons_completed,\n       COUNT(DISTINCT ca.challenge_id) AS challenges_solved\nFROM users u\nLEFT JOIN lesson_progress lp ON lp.user_id = u.id\nLEFT JOIN challenge_attempts ca ON ca.user_id = u.id AND ca.passed = 1\nGROUP BY u.id, u.username, u.role;",
                        "SELECT title FROM courses\n-- Add filter where difficulty is 'Beginner'",
                        "SELECT,FROM,courses,WHERE,Beginner",
                        "Write 'SELECT title FROM courses WHERE difficulty = 'Beginner';'."),

                // 13. Kotlin
                new LanguageSpec(
                        "kotlin", "Kotlin", "Kotlin Modern JVM & Multiplatform Development (0 to 100)", "Mobile & Android", "Beginner", 18,
                        "Master concise, null-safe Kotlin: data classes, extension functions, coroutines, sealed interfaces, and modern multiplatform engineering.",
                        "Statically typed, null-safe, functional & object-oriented",
                        "fun main() {\n    println(\"Hello, Kotlin Modern Architecture 0-to-100!\")\n}",
                        "data class Student(val id: Int, val name: String, val gpa: Double? = null)\nfun main() {\n    val s = Student(1, \"Ada Lovelace\", 3.95)\n    println(\"Student: ${s.name}, GPA: ${s.gpa ?: 0.0}\")\n}",
                        "fun evaluateTier(points: Int): String = when {\n    points >= 900 -> \"Diamond\"\n    points >= 500 -> \"Gold\"\n    points >= 200 -> \"Silver\"\n    else -> \"Bronze\"\n}\nfun main() { println(\"Tier: ${evaluateTier(650)}\") }",
                        "fun main() {\n    val items = listOf(\"Kotlin\", \"Compose\", \"Coroutines\", \"KMP\")\n    val filtered = items.filter { it.startsWith(\"K\") }.map { it.uppercase() }\n    println(\"K-Items: $filtered\")\n}",
                        "fun String.toSlug(): String = this.lowercase().replace(\" \", \"-\")\nfun main() { println(\"Kotlin 0 to 100\".toSlug()) }",
                        "sealed interface NetworkState {\n    object Loading : NetworkState\n    data class Success(val payload: String) : NetworkState\n    data class Error(val message: String) : NetworkState\n}\nfun render(state: NetworkState): String = when (state) {\n    is NetworkState.Loading -> \"Loading...\"\n    is NetworkState.Success -> \"Data: ${state.payload}\"\n    is NetworkState.Error -> \"Error: ${state.message}\"\n}\nfun main() { println(render(NetworkState.Success(\"Verified Certificate\"))) }",
                        "import kotlinx.coroutines.*\nfun main() = runBlocking {\n    val deferred = async { delay(10); \"Coroutines Result\" }\n    println(deferred.await())\n}",
                        "class CourseRepository {\n    private val courses = mutableListOf<String>()\n    fun add(c: String) { courses.add(c) }\n    fun getAll(): List<String> = courses.toList()\n}\nfun main() {\n    val repo = CourseRepository()\n    repo.add(\"Kotlin Foundations\")\n    println(repo.getAll())\n}",
                        "fun safeParseInt(raw: String): Int = try { raw.trim().toInt() } catch (e: NumberFormatException) { 0 }\nfun main() { println(safeParseInt(\"42\")) }",
                        "data class Course(val title: String, val hours: Int)\nfun main() {\n    val list = listOf(Course(\"Kotlin\", 18), Course(\"Compose\", 16))\n    val total = list.sumOf { it.hours }\n    println(\"Total: $total hours\")\n}",
                        "class UserSession(val username: String) {\n    val isActive: Boolean by lazy { username.isNotBlank() }\n}\nfun main() { println(\"Active: ${UserSession(\"Ada\").isActive}\") }",
                        "// Kotlin Capstone\nclass CapstoneGradeBook(val student: String) {\n    private val marks = mutableListOf<Double>()\n    fun add(m: Double) { marks.add(m) }\n    fun average(): Double = if (marks.isEmpty()) 0.0 else marks.average()\n}\nfun main() {\n    val gb = CapstoneGradeBook(\"Ada\")\n    gb.add(95.0)\n    gb.add(92.0)\n    println(\"Kotlin Capstone ${gb.student} GPA: ${gb.average()}\")\n}",
                        "fun greet(name: String): String {\n    // Return \"Hello, <name>!\"\n    return \"\"\n}",
                        "fun greet,String,return",
                        "Write 'return \"Hello, $name!\"'."),

                // 14. Android Compose
                new LanguageSpec(
                        "android-compose", "Android Compose", "Android App Development with Jetpack Compose & Kotlin (0 to 100)", "Mobile & Android", "Intermediate", 20,
                        "Build modern native Android applications with Kotlin, Jetpack Compose declarative UI, ViewModel state management, Room database, and Material 3.",
                        "Declarative reactive Android UI architecture with Kotlin",
                        "@Composable\nfun GreetingScreen(name: String) {\n    Text(text = \"Hello, $name! Welcome to Android Jetpack Compose 0-to-100.\")\n}",
                        "@Composable\nfun CounterCard() {\n    var count by remember { mutableStateOf(0) }\n    Button(onClick = { count++ }) {\n        Text(\"Completed Lessons: $count\")\n    }\n}",
                        "@Composable\nfun CourseList(courses: List<String>) {\n    LazyColumn {\n        items(courses) { course ->\n            Text(text = \"• $course\", modifier = Modifier.padding(8.dp))\n        }\n    }\n}",
                        "class StudyViewModel : ViewModel() {\n    private val _uiState = MutableStateFlow(\"Initial\")\n    val uiState: StateFlow<String> = _uiState.asStateFlow()\n    fun update(status: String) { _uiState.value = status }\n}",
                        "@Composable\nfun TopBar(title: String) {\n    SmallTopAppBar(title = { Text(title) })\n}",
                        "@Composable\nfun ResponsiveLayout(isTablet: Boolean) {\n    if (isTablet) {\n        Row { Sidebar(); MainContent() }\n    } else {\n        Column { MainContent() }\n    }\n}",
                        "@Composable\nfun AnimatedBadge(visible: Boolean) {\n    AnimatedVisibility(visible = visible) {\n        Text(\"🏆 Achievement Unlocked!\", color = Color.Yellow)\n    }\n}",
                        "@Entity(tableName = \"courses\")\ndata class CourseEntity(@PrimaryKey val id: Int, val title: String)",
                        "@Dao\ninterface CourseDao {\n    @Query(\"SELECT * FROM courses\")\n    fun getAll(): Flow<List<CourseEntity>>\n}",
                        "@Composable\nfun ThemeWrapper(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {\n    MaterialTheme(colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme, content = content)\n}",
                        "@Composable\nfun CustomCanvasProgress(percentage: Float) {\n    Canvas(modifier = Modifier.size(100.dp)) {\n        drawArc(color = Color.Cyan, startAngle = 0f, sweepAngle = 360 * percentage, useCenter = false)\n    }\n}",
                        "@Composable\nfun AndroidCapstoneApp() {\n    Scaffold(\n        topBar = { TopAppBar(title = { Text(\"BRIVIVEX Android\") }) }\n    ) {\n        CourseList(listOf(\"Compose\", \"Room\", \"Coroutines\"))\n    }\n}",
                        "@Composable\nfun CourseCard(title: String) {\n    // Call Text(text = title)\n}",
                        "@Composable,fun CourseCard,Text",
                        "Call Text(text = title) inside CourseCard."),

                // 15. Swift
                new LanguageSpec(
                        "swift", "Swift", "Swift 6 & iOS/macOS Modern Development (0 to 100)", "Mobile & iOS", "Beginner", 20,
                        "Master Apple's Swift 6 language: optionals, value types (structs), protocol-oriented design, closures, async/await, and SwiftUI foundations.",
                        "Protocol-oriented, type-safe, compiled language with ARC memory model",
                        "import Foundation\n\nprint(\"Hello, Swift 6 & Apple Ecosystem 0-to-100!\")",
                        "let studentName: String = \"Ada Lovelace\"\nvar completedLessons: Int = 10\nlet gpa: Double? = 3.95\nprint(\"\\(studentName) completed \\(completedLessons) lessons (GPA: \\(gpa ?? 0.0))\")",
                        "func evaluate(score: Int) -> String {\n    switch score {\n    case 90...100: return \"Distinction\"\n    case 75..<90: return \"Merit\"\n    case 50..<75: return \"Pass\"\n    default: return \"Retry\"\n    }\n}\nprint(\"Rank:\", evaluate(score: 95))",
                        "let tracks = [\"Swift\", \"SwiftUI\", \"Combine\", \"Actors\"]\nfor (idx, track) in tracks.enumerated() {\n    print(\"\\(idx + 1). \\(track)\")\n}",
                        "struct Course {\n    let id: Int\n    let title: String\n    var isDone: Bool = false\n}\nvar c = Course(id: 1, title: \"Swift 6\")\nprint(c)",
                        "protocol Describable {\n    var summary: String { get }\n}\nstruct Lesson: Describable {\n    let title: String\n    var summary: String { \"Lesson: \\(title)\" }\n}\nprint(Lesson(title: \"Value Types\").summary)",
                        "func fetchLessons() async -> [String] {\n    return [\"Protocols\", \"Generics\", \"Concurrency\"]\n}\nTask {\n    let list = await fetchLessons()\n    print(\"Loaded:\", list)\n}",
                        "enum DataError: Error {\n    case invalidInput\n    case notFound\n}\nfunc parse(num: String) throws -> Int {\n    guard let val = Int(num) else { throw DataError.invalidInput }\n    return val\n}\nprint(try? parse(num: \"42\") ?? 0)",
                        "actor StudyTracker {\n    private var count = 0\n    func increment() { count += 1 }\n    func getCount() -> Int { count }\n}",
                        "import SwiftUI\nstruct ContentView: View {\n    var body: some View {\n        Text(\"SwiftUI Declarative View\")\n            .font(.headline)\n    }\n}",
                        "let scores = [80, 95, 88, 92]\nlet top = scores.filter { $0 >= 90 }\nprint(\"Top scores:\", top)",
                        "// Swift Capstone\nstruct StudentPortalCapstone {\n    let name: String\n    var marks: [Double]\n    var gpa: Double {\n        marks.isEmpty ? 0.0 : marks.reduce(0, +) / Double(marks.count)\n    }\n}\nlet portal = StudentPortalCapstone(name: \"Ada\", marks: [95.0, 92.0, 98.0])\nprint(\"Swift Capstone \\(portal.name) GPA: \\(portal.gpa)\")",
                        "func doubleValue(_ n: Int) -> Int {\n    // Return n multiplied by 2\n    return 0\n}",
                        "func doubleValue,Int,return,*",
                        "Write 'return n * 2'."),

                // 16. Dart Flutter
                new LanguageSpec(
                        "dart-flutter", "Dart", "Flutter & Dart Cross-Platform Mobile & Desktop Apps (0 to 100)", "Mobile & Cross-Platform", "Beginner", 20,
                        "Master Dart sound null-safety and Flutter cross-platform widget composition for Android, iOS, Desktop, and Web from 0 to 100.",
                        "Object-oriented, sound null-safe language with reactive widget trees",
                        "void main() {\n  print('Hello, Flutter & Dart Cross-Platform Mastery!');\n}",
                        "void main() {\n  final String app = 'BRIVIVEX';\n  int lessons = 12;\n  double rating = 4.95;\n  bool certified = true;\n  print('$app | $lessons lessons | Rating: $rating | Certified: $certified');\n}",
                        "String evaluateRank(int score) {\n  return switch (score) {\n    >= 90 => 'Distinction',\n    >= 75 => 'Merit',\n    >= 50 => 'Pass',\n    _ => 'Retry',\n  };\n}\nvoid main() => print('Rank: ${evaluateRank(92)}');",
                        "void main() {\n  final items = ['Dart Null-Safety', 'StatelessWidget', 'StatefulWidget', 'Provider'];\n  for (final (index, item) in items.indexed) {\n    print('${index + 1}. $item');\n  }\n}",
                        "class Course {\n  final String title;\n  final int hours;\n  const Course({required this.title, this.hours = 10});\n  @override\n  String toString() => '$title ($hours hours)';\n}\nvoid main() => print(const Course(title: 'Flutter Desktop', hours: 20));",
                        "Future<String> fetchCourseTitle(int id) async {\n  await Future.delayed(const Duration(milliseconds: 10));\n  return 'Course #$id: Flutter State Management';\n}\nvoid main() async => print(await fetchCourseTitle(1));",
                        "abstract class StorageService {\n  void save(String key, String value);\n}\nclass MemoryStorage implements StorageService {\n  final _map = <String, String>{};\n  @override\n  void save(String k, String v) => _map[k] = v;\n}",
                        "class ValidationException implements Exception {\n  final String message;\n  ValidationException(this.message);\n}\nvoid validate(int n) {\n  if (n < 0) throw ValidationException('Cannot be negative');\n}",
                        "Stream<int> countStream(int max) async* {\n  for (int i = 1; i <= max; i++) yield i;\n}\nvoid main() async {\n  await for (final n in countStream(3)) print('Tick: $n');\n}",
                        "// Flutter Widget Composition Mock\nclass StudyCard {\n  final String title;\n  const StudyCard(this.title);\n  String build() => 'WidgetCard [ $title ]';\n}\nvoid main() => print(const StudyCard('Flutter UI').build());",
                        "import 'dart:convert';\nvoid main() {\n  final map = {'course': 'Flutter', 'certified': true};\n  print(jsonEncode(map));\n}",
                        "// Dart Capstone Portal\nclass CapstonePortal {\n  final String student;\n  final List<double> scores;\n  const CapstonePortal(this.student, this.scores);\n  double get average => scores.isEmpty ? 0.0 : scores.reduce((a, b) => a + b) / scores.length;\n}\nvoid main() {\n  final p = CapstonePortal('Ada', [95.0, 92.0, 98.0]);\n  print('Dart Capstone ${p.student} GPA: ${p.average}');\n}",
                        "int sumTwo(int a, int b) {\n  // Return the sum of a and b\n  return 0;\n}",
                        "sumTwo,return,+",
                        "Write 'return a + b;' inside sumTwo."),

                // 17. PHP
                new LanguageSpec(
                        "php", "PHP", "PHP 8 Server-Side Web & Modern API Development (0 to 100)", "Web Development", "Beginner", 18,
                        "Master modern PHP 8: typed properties, match expressions, constructor promotion, PDO database abstraction, and secure REST APIs.",
                        "Server-side web scripting and object-oriented architecture",
                        "<?php\necho 'Hello from PHP 8 Modern Server-Side Engineering!';\n?>",
                        "<?php\ndeclare(strict_types=1);\n$learner = 'Ada Lovelace';\n$completed = 10;\n$rate = 0.95;\n$certified = true;\necho \"{$learner}: {$completed} modules (Rate: {$rate})\\n\";\n?>",
                        "<?php\n$score = 88;\n$rank = match(true) {\n    $score >= 90 => 'Distinction',\n    $score >= 75 => 'Merit',\n    $score >= 50 => 'Pass',\n    default => 'Retry'\n};\necho \"Rank: {$rank}\\n\";\n?>",
                        "<?php\n$topics = ['Typed Properties', 'Match Expressions', 'PDO SQL', 'Composer'];\nforeach ($topics as $i => $topic) {\n    echo ($i + 1) . \". {$topic}\\n\";\n}\n?>",
                        "<?php\nreadonly class CourseDTO {\n    public function __construct(\n        public string $title,\n        public int $hours\n    ) {}\n}\n$c = new CourseDTO('PHP 8 Mastery', 18);\necho $c->title . ' (' . $c->hours . 'h)';\n?>",
                        "<?php\nfunction safeDivide(float $a, float $b): float {\n    if ($b == 0.0) throw new InvalidArgumentException('Division by zero');\n    return $a / $b;\n}\necho safeDivide(100.0, 4.0);\n?>",
                        "<?php\n$scores = ['Alice' => 95, 'Bob' => 88, 'Charlie' => 92];\n$high = array_filter($scores, fn($s) => $s >= 90);\nprint_r($high);\n?>",
                        "<?php\nfunction sanitizeText(string $input): string {\n    return htmlspecialchars(trim($input), ENT_QUOTES, 'UTF-8');\n}\necho sanitizeText('<b>BRIVIVEX</b>');\n?>",
                        "<?php\n$payload = ['course' => 'PHP 8', 'certified' => true];\nheader('Content-Type: application/json');\necho json_encode($payload, JSON_PRETTY_PRINT);\n?>",
                        "<?php\ninterface RepositoryInterface {\n    public function findById(int $id): ?array;\n}\nclass InMemoryRepo implements RepositoryInterface {\n    public function findById(int $id): ?array { return ['id' => $id, 'name' => 'Ada']; }\n}\necho (new InMemoryRepo())->findById(1)['name'];\n?>",
                        "<?php\ntrait Timestampable {\n    public string $createdAt = '2026-10-09';\n}\nclass LessonEntry {\n    use Timestampable;\n}\necho (new LessonEntry())->createdAt;\n?>",
                        "<?php\nclass CapstoneGradeBook {\n    public function __construct(\n        public string $student,\n        public array $scores = []\n    ) {}\n    public function average(): float {\n        return empty($this->scores) ? 0.0 : array_sum($this->scores) / count($this->scores);\n    }\n}\n$gb = new CapstoneGradeBook('Ada', [95, 92, 98]);\necho \"PHP Capstone {$gb->student} GPA: \" . round($gb->average(), 2);\n?>",
                        "<?php\nfunction addNumbers(int $a, int $b): int {\n    // Return the sum of a and b\n    return 0;\n}\n?>",
                        "<?php,function addNumbers,return,+",
                        "Write 'return $a + $b;' inside addNumbers."),

                // 18. Ruby
                new LanguageSpec(
                        "ruby", "Ruby", "Ruby Expressive Programming & Web Architecture (0 to 100)", "Web Development", "Beginner", 16,
                        "Master Ruby's expressive syntax: blocks, procs, lambdas, metaprogramming, OOP mixins, and web architecture.",
                        "Pure object-oriented, expressive dynamic language",
                        "puts 'Hello, Ruby Expressive Architecture 0-to-100!'",
                        "student_name = 'Ada Lovelace'\ncompleted = 10\ngpa = 3.95\nputs \"#{student_name} | Completed: #{completed} | GPA: #{gpa}\"",
                        "score = 88\nrank = case score\n       when 90..100 then 'Distinction'\n       when 75...90 then 'Merit'\n       else 'Pass'\n       end\nputs \"Rank: #{rank}\"",
                        "['Blocks', 'Modules', 'Gems', 'Rails'].each_with_index do |topic, idx|\n  puts \"#{idx + 1}. #{topic}\"\nend",
                        "class Course\n  attr_reader :title, :hours\n  def initialize(title, hours)\n    @title = title\n    @hours = hours\n  end\n  def summary = \"#{@title} (#{@hours}h)\"\nend\nputs Course.new('Ruby Mastery', 16).summary",
                        "def measure_time\n  start = Time.now\n  yield\n  puts \"Elapsed: #{Time.now - start}s\"\nend\nmeasure_time { puts 'Executing block' }",
                        "module Certified\n  def certification_status = 'Officially Verified'\nend\nclass Student\n  include Certified\nend\nputs Student.new.certification_status",
                        "begin\n  result = 100 / 4\n  puts \"Result: #{result}\"\nrescue ZeroDivisionError => e\n  puts \"Error: #{e.message}\"\nend",
                        "require 'json'\npayload = { course: 'Ruby', certified: true }\nputs JSON.pretty_generate(payload)",
                        "scores = [85, 92, 78, 96]\nhonors = scores.select { |s| s >= 90 }\nputs \"Honors: #{honors}\"",
                        "double_val = ->(x) { x * 2 }\nputs \"Lambda result: #{double_val.call(21)}\"",
                        "class CapstoneGradeBook\n  attr_accessor :student, :scores\n  def initialize(student, scores)\n    @student = student\n    @scores = scores\n  end\n  def average = @scores.empty? ? 0.0 : (@scores.sum.to_f / @scores.size).round(2)\nend\ngb = CapstoneGradeBook.new('Ada', [95, 92, 98])\nputs \"Ruby Capstone #{gb.student} GPA: #{gb.average}\"",
                        "def greet(name)\n  # Return 'Hello, <name>!'\nend",
                        "def greet,return,end",
                        "Write \"Hello, #{name}!\" inside greet."),

                // 19. Bash
                new LanguageSpec(
                        "bash", "Bash", "Bash & Linux Shell Scripting Automation (0 to 100)", "Scripting & DevOps", "Beginner", 14,
                        "Master Linux shell scripting: CLI pipes, environment variables, conditionals, loops, functions, exit codes, and DevOps automation pipelines.",
                        "Command-line shell scripting and systems automation engine",
                        "#!/usr/bin/env bash\necho \"Hello from Bash & Linux Shell Automation 0-to-100!\"",
                        "#!/usr/bin/env bash\nAPP_NAME=\"BRIVIVEX\"\nLESSONS=12\nIS_ACTIVE=true\necho \"${APP_NAME} | ${LESSONS} lessons | Active: ${IS_ACTIVE}\"",
                        "#!/usr/bin/env bash\nSCORE=85\nif [ \"$SCORE\" -ge 90 ]; then\n  echo \"Distinction\"\nelif [ \"$SCORE\" -ge 50 ]; then\n  echo \"Pass\"\nelse\n  echo \"Retry\"\nfi",
                        "#!/usr/bin/env bash\nfor item in logs backups configs scripts; do\n  echo \"Processing directory: ${item}\"\ndone",
                        "#!/usr/bin/env bash\nlog_message() {\n  local level=\"$1\"\n  local msg=\"$2\"\n  echo \"[$(date +'%Y-%m-%d %H:%M:%S')] [${level}] ${msg}\"\n}\nlog_message \"INFO\" \"Automated backup initialized.\"",
                        "#!/usr/bin/env bash\nset -euo pipefail\necho \"Safe execution mode enabled (errexit, nounset, pipefail).\"",
                        "#!/usr/bin/env bash\nFILE=\"/tmp/test.txt\"\nif [ -f \"$FILE\" ]; then\n  echo \"File exists\"\nelse\n  echo \"File not found (creating...)\"\nfi",
                        "#!/usr/bin/env bash\ncat << 'EOF' > /tmp/sample_config.env\nAPP_PORT=8080\nAPP_ENV=production\nEOF\necho \"Config written successfully.\"",
                        "#!/usr/bin/env bash\nfind . -maxdepth 1 -name \"*.sh\" | while read -r script; do\n  echo \"Found script: $script\"\ndone",
                        "#!/usr/bin/env bash\nARRAY=(\"Python\" \"Bash\" \"SQL\" \"Go\")\nfor lang in \"${ARRAY[@]}\"; do\n  echo \"Track: $lang\"\ndone",
                        "#!/usr/bin/env bash\nCOUNT=0\nwhile [ $COUNT -lt 3 ]; do\n  echo \"Counter: $COUNT\"\n  COUNT=$((COUNT + 1))\ndone",
                        "#!/usr/bin/env bash\n# Bash Capstone Automation Pipeline\necho \"=== BRIVIVEX Linux Capstone Automation ===\"\necho \"Disk Usage: $(df -h / | awk 'NR==2 {print $5}')\"\necho \"Status: All automated checks passed.\"",
                        "#!/usr/bin/env bash\nNAME=\"BRIVIVEX\"\n# Echo 'Hello, ' followed by $NAME",
                        "echo,NAME",
                        "Add 'echo \"Hello, $NAME\"'."),

                // 20. PowerShell
                new LanguageSpec(
                        "powershell", "PowerShell", "PowerShell Cross-Platform DevOps & Automation (0 to 100)", "Scripting & DevOps", "Beginner", 15,
                        "Master PowerShell cross-platform automation: cmdlets, object pipelines, custom modules, error handling, and cloud infrastructure management.",
                        "Object-oriented shell and task automation framework",
                        "Write-Output 'Hello from PowerShell Cross-Platform Automation 0-to-100!'",
                        "$AppName = 'BRIVIVEX'\n$Modules = 12\n$IsCrossPlatform = $true\nWrite-Output \"$AppName | $Modules modules | Cross-Platform: $IsCrossPlatform\"",
                        "$Score = 88\nif ($Score -ge 90) { 'Distinction' } elseif ($Score -ge 50) { 'Pass' } else { 'Retry' }",
                        "$Topics = @('Cmdlets', 'Pipelines', 'Modules', 'PSCustomObject')\nforeach ($t in $Topics) { Write-Output \"Topic: $t\" }",
                        "function Get-CourseSummary {\n    param([string]$Title, [int]$Hours = 15)\n    return [PSCustomObject]@{ Title = $Title; Hours = $Hours; Status = 'Active' }\n}\nGet-CourseSummary -Title 'PowerShell Architecture'",
                        "$Courses = @(\n    [PSCustomObject]@{ Name = 'PowerShell'; Hours = 15 },\n    [PSCustomObject]@{ Name = 'Bash'; Hours = 14 }\n)\n$Courses | Where-Object { $_.Hours -ge 15 } | ForEach-Object { Write-Output $_.Name }",
                        "try {\n    10 / 0\n} catch {\n    Write-Warning \"Caught divide by zero: $_\"\n}",
                        "$Payload = @{ Platform = 'BRIVIVEX'; Certified = $true }\n$Json = $Payload | ConvertTo-Json\nWrite-Output $Json",
                        "Test-Path -Path './brivivex.db'",
                        "function Invoke-CapstoneCheck {\n    [PSCustomObject]@{\n        OS = $PSVersionTable.OS\n        Platform = 'BRIVIVEX Desktop'\n        Status = 'Verified'\n    }\n}\nInvoke-CapstoneCheck",
                        "$List = [System.Collections.Generic.List[string]]::new()\n$List.Add('Item 1')\nWrite-Output \"Count: $($List.Count)\"",
                        "Get-Date -Format 'yyyy-MM-dd HH:mm:ss'",
                        "function Add-Values($a, $b) {\n    # Return $a + $b\n    return 0\n}",
                        "function,return,$a,$b,+",
                        "Write 'return $a + $b'."),

                // 21. Node.js
                new LanguageSpec(
                        "nodejs", "Node.js", "Node.js & Express Backend REST APIs (0 to 100)", "Cloud & Backend", "Beginner", 18,
                        "Master backend server development with Node.js and Express: asynchronous event loop, streams, middleware, JWT authentication, and REST APIs.",
                        "Event-driven asynchronous server-side JavaScript runtime",
                        "console.log('Hello from Node.js Server Engineering 0-to-100!');",
                        "const os = require('os');\nconsole.log(`Platform: ${os.platform()}, CPU Cores: ${os.cpus().length}`);",
                        "const fs = require('fs');\nconst path = require('path');\nconst configPath = path.join(__dirname, 'config.json');\nconsole.log('Target Config Path:', configPath);",
                        "const express = require('express');\nconst app = express();\napp.use(express.json());\napp.get('/api/health', (req, res) => res.json({ status: 'UP', timestamp: Date.now() }));\nconsole.log('Express App Configured');",
                        "const authenticate = (req, res, next) => {\n  const token = req.headers['authorization'];\n  if (!token) return res.status(401).json({ error: 'Unauthorized' });\n  next();\n};",
                        "const http = require('http');\nconst server = http.createServer((req, res) => {\n  res.writeHead(200, { 'Content-Type': 'application/json' });\n  res.end(JSON.stringify({ message: 'Hello from Raw Node HTTP' }));\n});",
                        "process.on('uncaughtException', (err) => {\n  console.error('Fatal unhandled error:', err.message);\n});",
                        "const { EventEmitter } = require('events');\nconst emitter = new EventEmitter();\nemitter.on('USER_ENROLLED', (data) => console.log('Enrolled:', data));\nemitter.emit('USER_ENROLLED', { user: 'Ada', course: 'Node.js' });",
                        "const crypto = require('crypto');\nconst hash = crypto.createHash('sha256').update('brivivex-secret').digest('hex');\nconsole.log('SHA-256 Hash:', hash);",
                        "const dotenv = require('dotenv');\nconst PORT = process.env.PORT || 3000;\nconsole.log(`Server listening on port ${PORT}`);",
                        "const stream = require('stream');\nconsole.log('Stream pipelines initialized');",
                        "// Node.js Capstone Server Architecture\nconst appCapstone = {\n  routes: new Map(),\n  get(path, handler) { this.routes.set(`GET:${path}`, handler); },\n  listen(port, cb) { cb && cb(port); }\n};\nappCapstone.get('/api/courses', () => ({ count: 32 }));\nappCapstone.listen(8080, (p) => console.log(`Node Capstone ready on port ${p}`));",
                        "function parsePort(portStr) {\n  // Return integer port number or 3000 as default\n  return 3000;\n}",
                        "function,parsePort,return",
                        "Write 'return parseInt(portStr, 10) || 3000;'."),

                // 22. React
                new LanguageSpec(
                        "react", "React", "React Modern Frontend & State Management (0 to 100)", "Web Development", "Intermediate", 18,
                        "Master modern React: JSX, hooks (useState, useEffect, useMemo, useCallback), custom hooks, Context API, state management, and component architecture.",
                        "Declarative, component-based UI library with reactive virtual DOM",
                        "import React from 'react';\n\nexport default function App() {\n  return <h1>Hello from React 0-to-100 Mastery!</h1>;\n}",
                        "import React, { useState } from 'react';\n\nexport function Counter() {\n  const [count, setCount] = useState(0);\n  return (\n    <button onClick={() => setCount(c => c + 1)}>\n      Completed Lessons: {count}\n    </button>\n  );\n}",
                        "import React, { useEffect, useState } from 'react';\n\nexport function CourseLoader() {\n  const [data, setData] = useState(null);\n  useEffect(() => {\n    setData({ title: 'React Hooks Mastery', level: '0-100' });\n  }, []);\n  return <div>{data ? data.title : 'Loading...'}</div>;\n}",
                        "import React, { createContext, useContext } from 'react';\n\nconst ThemeContext = createContext('dark');\nexport function ThemedButton() {\n  const theme = useContext(ThemeContext);\n  return <button className={`btn-${theme}`}>Themed Action</button>;\n}",
                        "export function CourseList({ items }) {\n  return (\n    <ul>\n      {items.map(item => (\n        <li key={item.id}>{item.title}</li>\n      ))}\n    </ul>\n  );\n}",
                        "import { useState, useEffect } from 'react';\n\nexport function useWindowWidth() {\n  const [width, setWidth] = useState(window.innerWidth);\n  useEffect(() => {\n    const handler = () => setWidth(window.innerWidth);\n    window.addEventListener('resize', handler);\n    return () => window.removeEventListener('resize', handler);\n  }, []);\n  return width;\n}",
                        "export function ErrorBoundaryFallback({ error }) {\n  return (\n    <div role=\"alert\" className=\"error-box\">\n      <h2>Something went wrong:</h2>\n      <pre>{error.message}</pre>\n    </div>\n  );\n}",
                        "import React, { useMemo } from 'react';\n\nexport function ScoreSummary({ scores }) {\n  const average = useMemo(() => {\n    return scores.reduce((a, b) => a + b, 0) / (scores.length || 1);\n  }, [scores]);\n  return <div>Average GPA: {average.toFixed(2)}</div>;\n}",
                        "export function Modal({ isOpen, onClose, children }) {\n  if (!isOpen) return null;\n  return (\n    <div className=\"modal-backdrop\">\n      <div className=\"modal-content\">\n        {children}\n        <button onClick={onClose}>Close</button>\n      </div>\n    </div>\n  );\n}",
                        "export function ControlledInput({ value, onChange }) {\n  return <input type=\"text\" value={value} onChange={e => onChange(e.target.value)} />;\n}",
                        "import React, { lazy, Suspense } from 'react';\n// Code-splitting example\nconst LazyCert = lazy(() => import('./CertificateView'));",
                        "// React Capstone Component\nexport function CapstoneApp() {\n  return (\n    <main className=\"brivivex-app\">\n      <header><h1>BRIVIVEX React Platform</h1></header>\n      <section><p>All 0-100 modules verified and complete.</p></section>\n    </main>\n  );\n}",
                        "export function Greeting({ name }) {\n  // Return <h1>Hello, {name}!</h1>\n}",
                        "export function Greeting,h1,name",
                        "Return <h1>Hello, {name}!</h1>."),

                // 23. Git
                new LanguageSpec(
                        "git", "Git", "Git Version Control, Branching & GitHub Collaboration (0 to 100)", "DevOps & Infrastructure", "Beginner", 12,
                        "Master source control engineering: commits, branching strategies (GitFlow/Trunk), rebasing, merge conflicts, stashing, tagging, and GitHub pull requests.",
                        "Distributed version control and collaboration system",
                        "git init\ngit status",
                        "git config --global user.name 'Ada Lovelace'\ngit config --global user.email 'ada@school.example'",
                        "git add .\ngit commit -m 'feat(core): implement 0-to-100 curriculum engine'",
                        "git branch -M main\ngit checkout -b feature/interactive-editor",
                        "git log --oneline --graph --decorate --all",
                        "git checkout main\ngit merge feature/interactive-editor",
                        "git stash push -m 'wip: temporary study notes'\ngit stash pop",
                        "git tag -a v2.0.0 -m 'Release v2.0.0 Self-Study Platform'\ngit push origin v2.0.0",
                        "git rebase -i HEAD~3",
                        "git remote add origin https://git.example/team/desktop.git\ngit push -u origin main",
                        "git diff HEAD~1 HEAD",
                        "# Git Capstone Workflow\ngit checkout -b release/v2.0\ngit commit -am 'chore: finalize release package'\ngit checkout main\ngit merge --no-ff release/v2.0",
                        "# Write a git command to create and switch to a branch named 'feature-test'\n",
                        "git checkout -b,feature-test",
                        "Write 'git checkout -b feature-test' or 'git switch -c feature-test'."),

                // 24. Docker
                new LanguageSpec(
                        "docker", "Docker", "Docker Containers, Microservices & DevOps Deployment (0 to 100)", "DevOps & Infrastructure", "Beginner", 15,
                        "Master containerization and DevOps: Dockerfiles, multi-stage builds, Docker Compose, container networking, volumes, and production deployment.",
                        "Operating-system-level containerization platform",
                        "docker --version\ndocker run hello-world",
                        "FROM eclipse-temurin:21-jre-alpine\nWORKDIR /app\nCOPY target/BRIVIVEX-Desktop.jar app.jar\nEXPOSE 8080\nENTRYPOINT [\"java\", \"-jar\", \"app.jar\"]",
                        "docker build -t brivivex-app:2.0 .\ndocker images",
                        "docker run -d -p 8080:8080 --name brivivex-container brivivex-app:2.0",
                        "docker ps -a\ndocker logs -f brivivex-container",
                        "services:\n  brivivex:\n    image: brivivex-app:2.0\n    ports:\n      - '8080:8080'\n    volumes:\n      - ./data:/app/data\n    restart: always",
                        "docker volume create brivivex_data\ndocker network create brivivex_net",
                        "docker exec -it brivivex-container sh",
                        "docker stop brivivex-container && docker rm brivivex-container",
                        "# Multi-stage build\nFROM maven:3.9-eclipse-temurin-21 AS builder\nWORKDIR /build\nCOPY . .\nRUN mvn clean package -DskipTests\n\nFROM eclipse-temurin:21-jre-alpine\nCOPY --from=builder /build/target/*.jar /app/app.jar\nENTRYPOINT [\"java\", \"-jar\", \"/app/app.jar\"]",
                        "docker system prune -f",
                        "# Docker Capstone Orchestration\ndocker compose up -d --build",
                        "# Write a Dockerfile instruction to expose port 8080\n",
                        "EXPOSE 8080",
                        "Write 'EXPOSE 8080'."),

                // 25. MongoDB
                new LanguageSpec(
                        "mongodb", "MongoDB", "MongoDB & NoSQL Document Database Engineering (0 to 100)", "Database Development", "Beginner", 15,
                        "Master NoSQL document databases: JSON/BSON schemas, CRUD operations, indexing, aggregation pipelines, schema validation, and replica sets.",
                        "Document-oriented distributed NoSQL database",
                        "db.version()",
                        "db.students.insertOne({\n  name: 'Ada Lovelace',\n  email: 'ada@school.example',\n  coursesCompleted: 12,\n  certified: true,\n  createdAt: new Date()\n});",
                        "db.students.find({ coursesCompleted: { $gte: 10 } }).sort({ name: 1 });",
                        "db.students.updateOne(\n  { email: 'ada@school.example' },\n  { $set: { gpa: 3.95 }, $push: { badges: 'COURSE_COMPLETE' } }\n);",
                        "db.students.deleteOne({ email: 'guest@school.example' });",
                        "db.students.aggregate([\n  { $match: { certified: true } },\n  { $group: { _id: '$role', totalStudents: { $sum: 1 }, avgCourses: { $avg: '$coursesCompleted' } } },\n  { $sort: { totalStudents: -1 } }\n]);",
                        "db.students.createIndex({ email: 1 }, { unique: true });",
                        "db.students.find({ $or: [{ role: 'ADMIN' }, { coursesCompleted: { $gte: 5 } }] });",
                        "db.createCollection('courses', {\n  validator: {\n    $jsonSchema: {\n      bsonType: 'object',\n      required: ['title', 'hours'],\n      properties: {\n        title: { bsonType: 'string' },\n        hours: { bsonType: 'int', minimum: 1 }\n      }\n    }\n  }\n});",
                        "db.students.find().limit(5).skip(0);",
                        "db.students.countDocuments({ certified: true });",
                        "// MongoDB Capstone Aggregation\ndb.analytics.aggregate([\n  { $lookup: { from: 'badges', localField: '_id', foreignField: 'userId', as: 'userBadges' } }\n]);",
                        "// Query students where certified is true\ndb.students.find({ ... })",
                        "db.students.find,certified: true",
                        "Write 'db.students.find({ certified: true });'."),

                // 26. Linux
                new LanguageSpec(
                        "linux", "Linux", "Linux Systems Administration & CLI Mastery (0 to 100)", "DevOps & Infrastructure", "Beginner", 15,
                        "Master Linux operating systems: filesystem hierarchy, permissions (chmod/chown), process management (systemd/ps/kill), networking (ss/curl), and security hardening.",
                        "UNIX-like operating system kernel and systems administration suite",
                        "uname -a\nwhoami",
                        "ls -la /var/log\npwd",
                        "chmod 750 run-server.sh\nchown user:admin brivivex.db",
                        "ps aux | grep java\nkill -15 1234",
                        "df -h\nfree -m",
                        "systemctl status brivivex.service\njournalctl -u brivivex.service -n 50 --no-pager",
                        "curl -I https://school.example/api/health",
                        "tar -czvf brivivex-backup.tar.gz ./data",
                        "find /var/log -type f -name '*.log' -mtime +30 -delete",
                        "ss -tulpn | grep 8080",
                        "useradd -m -s /bin/bash student\nusermod -aG sudo student",
                        "# Linux Capstone Health Script\nuptime\ncat /proc/cpuinfo | grep 'model name' | head -n 1\necho 'Linux Systems Status: Normal'",
                        "# Command to list all files including hidden files in long format\n",
                        "ls -la",
                        "Write 'ls -la' or 'ls -l -a'."),

                // 27. Solidity
                new LanguageSpec(
                        "solidity", "Solidity", "Solidity Smart Contracts, Web3 & EVM Security (0 to 100)", "Web3 & Blockchain", "Intermediate", 18,
                        "Master Ethereum EVM smart contracts: state variables, view/pure functions, modifiers, events, OpenZeppelin standards, reentrancy guards, and security audits.",
                        "Contract-oriented language for Ethereum EVM blockchain execution",
                        "// SPDX-License-Identifier: MIT\npragma solidity ^0.8.20;\n\ncontract HelloBriviVex {\n    string public constant GREETING = \"Hello, Solidity 0-to-100!\";\n}",
                        "pragma solidity ^0.8.20;\ncontract BadgeLedger {\n    address public immutable owner;\n    mapping(address => uint256) public xpBalance;\n    constructor() { owner = msg.sender; }\n}",
                        "function calculateTier(uint256 score) public pure returns (string memory) {\n    if (score >= 90) return \"Distinction\";\n    return \"Standard\";\n}",
                        "event CertificateIssued(address indexed student, string courseSlug, uint256 timestamp);\nfunction issueCert(address student, string calldata slug) external {\n    emit CertificateIssued(student, slug, block.timestamp);\n}",
                        "modifier onlyOwner() {\n    require(msg.sender == owner, \"Not contract owner\");\n    _;\n}",
                        "pragma solidity ^0.8.20;\ncontract SafeVault {\n    bool private locked;\n    modifier nonReentrant() {\n        require(!locked, \"ReentrancyGuard\");\n        locked = true;\n        _;\n        locked = false;\n    }\n}",
                        "function sumScores(uint256[] calldata scores) external pure returns (uint256 total) {\n    for (uint256 i = 0; i < scores.length; i++) total += scores[i];\n}",
                        "struct Certificate {\n    string studentName;\n    string courseTitle;\n    uint256 issueDate;\n}\nmapping(bytes32 => Certificate) public registry;",
                        "receive() external payable {}\nfallback() external payable {}",
                        "interface IERC20 {\n    function transfer(address to, uint256 amount) external returns (bool);\n}",
                        "bytes32 public constant ADMIN_ROLE = keccak256(\"ADMIN_ROLE\");",
                        "// Solidity Capstone Certificate Ledger\npragma solidity ^0.8.20;\ncontract BriviVexCertificateRegistry {\n    address public owner;\n    mapping(address => bool) public isCertified;\n    constructor() { owner = msg.sender; }\n    function certify(address student) external {\n        require(msg.sender == owner, \"Unauthorized\");\n        isCertified[student] = true;\n    }\n}",
                        "// SPDX-License-Identifier: MIT\npragma solidity ^0.8.20;\ncontract Counter {\n    uint256 public count;\n    // Function to add 1 to count\n}",
                        "pragma solidity,contract,function,count",
                        "Add 'function increment() public { count += 1; }'."),

                // 28. GraphQL
                new LanguageSpec(
                        "graphql", "GraphQL", "GraphQL Schema Design & Declarative APIs (0 to 100)", "Cloud & Backend", "Beginner", 14,
                        "Master modern API query languages: types, schemas, resolvers, mutations, subscriptions, fragments, and pagination.",
                        "Declarative schema definition and API query language",
                        "query GetPlatformInfo {\n  platform {\n    brandName\n    tagline\n  }\n}",
                        "type Course {\n  id: ID!\n  slug: String!\n  title: String!\n  durationHours: Int!\n  published: Boolean!\n}",
                        "type Query {\n  courses(difficulty: String): [Course!]!\n  course(slug: String!): Course\n}",
                        "input CreateLessonInput {\n  courseId: ID!\n  title: String!\n  content: String!\n}\ntype Mutation {\n  createLesson(input: CreateLessonInput!): Lesson!\n}",
                        "fragment CoursePreview on Course {\n  id\n  title\n  durationHours\n}\nquery LoadDashboard {\n  featured: courses(difficulty: \"Beginner\") { ...CoursePreview }\n}",
                        "type Subscription {\n  lessonCompleted(userId: ID!): LessonProgress!\n}",
                        "query FilterWithVariables($slug: String!) {\n  course(slug: $slug) { title description }\n}",
                        "enum Difficulty {\n  BEGINNER\n  INTERMEDIATE\n  ADVANCED\n}",
                        "interface Node {\n  id: ID!\n}\ntype User implements Node {\n  id: ID!\n  username: String!\n}",
                        "type PageInfo {\n  hasNextPage: Boolean!\n  endCursor: String\n}\ntype CourseConnection {\n  edges: [CourseEdge!]!\n  pageInfo: PageInfo!\n}",
                        "directive @deprecated(reason: String) on FIELD_DEFINITION",
                        "# GraphQL Capstone Complete Schema\nschema {\n  query: Query\n  mutation: Mutation\n}",
                        "# Query that selects id and title from courses\n",
                        "query,courses,id,title",
                        "Write 'query { courses { id title } }'."),

                // 29. Zig
                new LanguageSpec(
                        "zig", "Zig", "Zig Modern Low-Level Systems Programming (0 to 100)", "Systems Programming", "Intermediate", 18,
                        "Master explicit systems programming with Zig: no hidden control flow, explicit memory allocators, comptime generics, and C interoperability.",
                        "Explicit, comptime-capable, robust systems programming language",
                        "const std = @import(\"std\");\n\npub fn main() void {\n    std.debug.print(\"Hello, Zig Systems Programming 0-to-100!\\n\", .{});\n}",
                        "const std = @import(\"std\");\npub fn main() void {\n    const lessons: u32 = 12;\n    var completed: u32 = 4;\n    completed += 1;\n    std.debug.print(\"Completed {d}/{d} lessons\\n\", .{ completed, lessons });\n}",
                        "pub fn classifyScore(score: u8) []const u8 {\n    return if (score >= 90) \"Distinction\" else if (score >= 50) \"Pass\" else \"Retry\";\n}",
                        "const items = [_]i32{ 10, 20, 30, 40, 50 };\nvar sum: i32 = 0;\nfor (items) |v| { sum += v; }",
                        "const MathError = error{DivisionByZero};\npub fn safeDiv(a: i32, b: i32) MathError!i32 {\n    if (b == 0) return MathError.DivisionByZero;\n    return @divTrunc(a, b);\n}",
                        "const Course = struct {\n    title: []const u8,\n    hours: u16,\n    pub fn summary(self: Course) void {\n        std.debug.print(\"{s} ({d}h)\\n\", .{ self.title, self.hours });\n    }\n};",
                        "const std = @import(\"std\");\npub fn main() !void {\n    var gpa = std.heap.GeneralPurposeAllocator(.{}){};\n    defer _ = gpa.deinit();\n    const allocator = gpa.allocator();\n    const buf = try allocator.alloc(u8, 64);\n    defer allocator.free(buf);\n}",
                        "fn maxComptime(comptime T: type, a: T, b: T) T {\n    return if (a >= b) a else b;\n}",
                        "const Status = enum { Pending, Active, Completed };",
                        "test \"basic addition\" {\n    try std.testing.expectEqual(@as(i32, 4), 2 + 2);\n}",
                        "const c = @cImport({ @cInclude(\"stdio.h\"); });",
                        "// Zig Capstone\npub fn main() void {\n    const c_course = Course{ .title = \"Zig Capstone\", .hours = 18 };\n    c_course.summary();\n}",
                        "pub fn add(a: i32, b: i32) i32 {\n    // Return a + b\n    return 0;\n}",
                        "pub fn add,return,+",
                        "Write 'return a + b;' inside pub fn add."),

                // 30. Assembly
                new LanguageSpec(
                        "assembly", "Assembly", "x86-64 Assembly & Computer Architecture (0 to 100)", "Systems Programming", "Advanced", 22,
                        "Understand CPU hardware execution: 64-bit registers (RAX, RBX, RDI, RSI), memory addressing, calling conventions, stack frames, and hardware branching.",
                        "Low-level CPU hardware instruction set (x86-64 NASM)",
                        "; x86-64 NASM syntax\nsection .data\n    msg db 'Hello from x86-64 Assembly 0-to-100!', 0\nsection .text\n    global main\nmain:\n    mov rax, 0\n    ret",
                        "mov rax, 42        ; RAX = 42\nmov rbx, 8         ; RBX = 8\nadd rax, rbx       ; RAX = 50",
                        "cmp rdi, 90\njge .is_distinction\nmov rax, 0\njmp .done\n.is_distinction:\nmov rax, 1\n.done:\nret",
                        "mov rcx, 5\nmov rax, 0\n.loop:\nadd rax, rcx\ndec rcx\njnz .loop",
                        "; Function: int64_t add_numbers(int64_t rdi, int64_t rsi)\nadd_numbers:\n    mov rax, rdi\n    add rax, rsi\n    ret",
                        "; Stack Frame Setup\npush rbp\nmov rbp, rsp\nsub rsp, 16\nmov [rbp-8], rdi\nleave\nret",
                        "imul rax, rdi, 4    ; RAX = RDI * 4",
                        "and rax, 0xFF       ; Bitwise AND mask",
                        "test rax, rax\njz .zero_label",
                        "; Syscall Exit (Linux x86-64)\nmov rax, 60        ; sys_exit\nmov rdi, 0         ; exit code 0\nsyscall",
                        "; Capstone Register Pipeline\nmov rdi, 10\nmov rsi, 20\ncall add_numbers\nret",
                        "; Assembly Capstone Complete Function\nglobal run_pipeline\nrun_pipeline:\n    mov rax, 100\n    ret",
                        "add_values:\n    ; Move rdi to rax, add rsi, and ret\n",
                        "mov,add,ret",
                        "Write 'mov rax, rdi', 'add rax, rsi', and 'ret'."),

                // 31. R Statistical Computing
                new LanguageSpec(
                        "r-stats", "R", "R Statistical Computing & Data Science (0 to 100)", "Data Science & AI", "Beginner", 16,
                        "Master statistical computing with R: vectors, data frames, summary statistics, linear regression, and data visualization.",
                        "Vectorized statistical data analysis language",
                        "message <- 'Hello from R Statistical Computing 0-to-100!'\nprint(message)",
                        "scores <- c(78, 85, 92, 88, 95, 100)\nmean_val <- mean(scores)\nsd_val <- sd(scores)\nprint(paste('Mean:', round(mean_val, 2), 'SD:', round(sd_val, 2)))",
                        "if (mean_val >= 85) {\n  print('High-performing cohort')\n} else {\n  print('Standard cohort')\n}",
                        "df <- data.frame(\n  student = c('Ada', 'Alex', 'Maya'),\n  score = c(95, 88, 92)\n)\nprint(subset(df, score >= 90))",
                        "calculate_gpa <- function(marks) {\n  return(mean(marks))\n}\nprint(calculate_gpa(c(90, 95, 88)))",
                        "model <- lm(score ~ student, data = df)\nsummary(model)",
                        "passed <- scores[scores >= 85]\nprint(passed)",
                        "apply(matrix(1:6, nrow=2), 1, sum)",
                        "lapply(list(a=1:3, b=4:6), mean)",
                        "as.data.frame(table(scores))",
                        "summary(scores)",
                        "# R Capstone Data Science Pipeline\ncapstone_df <- data.frame(id = 1:5, score = c(85, 90, 95, 88, 92))\nprint(colMeans(capstone_df))",
                        "calc_mean <- function(x) {\n  # Return mean of x\n}",
                        "function,mean",
                        "Write 'return(mean(x))'."),

                // 32. Julia Scientific Computing
                new LanguageSpec(
                        "julia", "Julia", "Julia High-Performance Scientific Computing (0 to 100)", "Data Science & AI", "Intermediate", 16,
                        "Combine Python-like elegance with C speed using Julia multiple dispatch, vectorized matrix operations, and numerical modeling.",
                        "High-performance numerical computing with multiple dispatch",
                        "println(\"Hello from Julia Scientific Computing 0-to-100!\")",
                        "course = \"Julia 0-to-100\"\nlessons = 12\npi_approx = 3.14159\nprintln(\"$course has $lessons lessons (pi ≈ $pi_approx)\")",
                        "score = 92\nresult = score >= 90 ? \"Distinction\" : \"Pass\"\nprintln(result)",
                        "squares = [i^2 for i in 1:6]\nprintln(\"Squares: \", squares)",
                        "f(x::Number, y::Number) = 2x + y\nprintln(\"Result: \", f(10, 5))",
                        "struct Point2D{T<:Real}\n    x::T\n    y::T\nend\ndist(p::Point2D) = sqrt(p.x^2 + p.y^2)\nprintln(dist(Point2D(3.0, 4.0)))",
                        "using LinearAlgebra\nA = [1.0 2.0; 3.0 4.0]\nprintln(\"Determinant: \", det(A))",
                        "try\n    10 / 0\ncatch e\n    println(\"Error: \", e)\nend",
                        "broadcast_add(x) = x .+ 10\nprintln(broadcast_add([1, 2, 3]))",
                        "@time sum(1:1_000_000)",
                        "macro sayhello(name) :( println(\"Hello, \", $name) ) end\n@sayhello \"Julia\"",
                        "# Julia Capstone Scientific Model\ncapstone_scores = [95.0, 92.0, 98.0]\nprintln(\"Julia Capstone Average: \", sum(capstone_scores) / length(capstone_scores))",
                        "function cube(x)\n    # Return x raised to the power 3\nend",
                        "function cube,end",
                        "Write 'return x^3' inside function cube(x) ... end."),

                // 33. Scala JVM Functional
                new LanguageSpec(
                        "scala", "Scala", "Scala 3 Functional & JVM Architecture (0 to 100)", "Cloud & Backend", "Intermediate", 18,
                        "Blend functional programming and OOP on the JVM with Scala 3 case classes, givens, extension methods, and immutable collections.",
                        "Hybrid functional and object-oriented language on the JVM",
                        "@main def hello(): Unit =\n  println(\"Hello from Scala 3 Modern Architecture!\")",
                        "val courseName: String = \"Scala 3\"\nval lessons: Int = 12\nprintln(s\"$courseName ($lessons lessons)\")",
                        "def evaluate(score: Int): String = score match\n  case s if s >= 90 => \"Distinction\"\n  case s if s >= 50 => \"Pass\"\n  case _ => \"Retry\"",
                        "val evens = (1 to 10).filter(_ % 2 == 0).map(_ * 10)\nprintln(evens)",
                        "case class Course(title: String, hours: Int)\nval c = Course(\"Scala 3\", 18)\nprintln(c)",
                        "trait Summary:\n  def describe(): String\nclass Student(name: String) extends Summary:\n  def describe(): String = s\"Student: $name\"",
                        "extension (s: String)\n  def exclaim: String = s + \"!\"\nprintln(\"Scala\".exclaim)",
                        "def safeDivide(a: Double, b: Double): Option[Double] =\n  if b == 0.0 then None else Some(a / b)",
                        "val totalHours = List(18, 16, 12).foldLeft(0)(_ + _)\nprintln(s\"Total: $totalHours\")",
                        "given Ordering[Course] with\n  def compare(x: Course, y: Course): Int = x.hours.compareTo(y.hours)",
                        "enum Status:\n  case Pending, Active, Done",
                        "@main def capstone(): Unit =\n  val scores = List(95.0, 92.0, 98.0)\n  println(s\"Scala Capstone GPA: ${scores.sum / scores.size}\")",
                        "def add(a: Int, b: Int): Int =\n  // Return the sum of a and b\n  0",
                        "def add,Int,+",
                        "Replace '0' with 'a + b'."),

                // 34. Haskell Functional
                new LanguageSpec(
                        "haskell", "Haskell", "Haskell Pure Functional Programming & Type Systems (0 to 100)", "Functional Programming", "Advanced", 20,
                        "Master pure functional architecture: algebraic data types, pattern matching, typeclasses, monads, and lazy evaluation.",
                        "Purely functional, lazy, statically typed with Hindley-Milner type inference",
                        "main :: IO ()\nmain = putStrLn \"Hello from Haskell Pure Functional Architecture!\"",
                        "course :: String\ncourse = \"Haskell 0-to-100\"\n\nhours :: Int\nhours = 20\n\nmain :: IO ()\nmain = print (course, hours)",
                        "grade :: Int -> String\ngrade s\n  | s >= 90   = \"Distinction\"\n  | s >= 50   = \"Pass\"\n  | otherwise = \"Retry\"",
                        "evens :: [Int]\nevens = [x * 2 | x <- [1..10], even x]\n\nmain :: IO ()\nmain = print evens",
                        "data Shape = Circle Double | Rectangle Double Double deriving (Show, Eq)\n\narea :: Shape -> Double\narea (Circle r) = pi * r * r\narea (Rectangle w h) = w * h",
                        "safeDiv :: Double -> Double -> Maybe Double\nsafeDiv _ 0.0 = Nothing\nsafeDiv a b   = Just (a / b)",
                        "sumList :: [Int] -> Int\nsumList = foldr (+) 0",
                        "factorial :: Integer -> Integer\nfactorial 0 = 1\nfactorial n = n * factorial (n - 1)",
                        "class Describable a where\n  describe :: a -> String",
                        "doubleSmallNumber :: Int -> Int\ndoubleSmallNumber x = if x > 100 then x else x * 2",
                        "data Tree a = Empty | Node a (Tree a) (Tree a) deriving (Show)",
                        "-- Haskell Capstone\ncapstoneGPA :: [Double] -> Double\ncapstoneGPA xs = if null xs then 0.0 else sum xs / fromIntegral (length xs)\n\nmain :: IO ()\nmain = print (capstoneGPA [95.0, 92.0, 98.0])",
                        "doubleVal :: Int -> Int\n-- Multiply x by 2\ndoubleVal x = 0",
                        "doubleVal,*,2",
                        "Write 'doubleVal x = x * 2'."),

                // 35. Elixir Concurrent
                new LanguageSpec(
                        "elixir", "Elixir", "Elixir Concurrent & Fault-Tolerant Systems (0 to 100)", "Functional Programming", "Intermediate", 18,
                        "Master concurrency and fault tolerance on the Erlang BEAM VM: pattern matching, pipes, GenServer processes, and supervision trees.",
                        "Functional, concurrent, fault-tolerant language on the Erlang BEAM VM",
                        "IO.puts(\"Hello from Elixir Concurrent Systems 0-to-100!\")",
                        "{:ok, course} = {:ok, \"Elixir 0-to-100\"}\nlessons = 12\nIO.puts(\"#{course}: #{lessons} lessons\")",
                        "rank = fn\n  s when s >= 90 -> \"Distinction\"\n  s when s >= 50 -> \"Pass\"\n  _ -> \"Retry\"\nend\nIO.puts(rank.(95))",
                        "result = [1, 2, 3, 4, 5, 6]\n|> Enum.filter(&(rem(&1, 2) == 0))\n|> Enum.map(&(&1 * 10))\nIO.inspect(result)",
                        "defmodule MathHelper do\n  def average([]), do: 0.0\n  def average(list), do: Enum.sum(list) / length(list)\nend\nIO.puts(MathHelper.average([95, 92, 98]))",
                        "defmodule Student do\n  defstruct name: \"Guest\", xp: 0\n  def add_xp(%Student{} = s, pts), do: %{s | xp: s.xp + pts}\nend\nIO.inspect(Student.add_xp(%Student{name: \"Ada\"}, 150))",
                        "spawn(fn -> IO.puts(\"Running in isolated BEAM process\") end)",
                        "case File.read(\"brivivex.db\") do\n  {:ok, _} -> IO.puts(\"Database verified\")\n  {:error, reason} -> IO.puts(\"Status: #{reason}\")\nend",
                        "defprotocol Describable do\n  def describe(data)\nend",
                        "defimpl Describable, for: List do\n  def describe(list), do: \"List of #{length(list)} items\"\nend",
                        "Task.async(fn -> 2 + 2 end) |> Task.await()",
                        "# Elixir Capstone Pipeline\nIO.puts(\"Elixir Capstone Supervisor: Verified\")",
                        "defmodule Calc do\n  def add(a, b) do\n    # Return a + b\n  end\nend",
                        "defmodule,def add,+,end",
                        "Put 'a + b' inside def add(a, b) do ... end."),

                // 36. Clojure Lisp
                new LanguageSpec(
                        "clojure", "Clojure", "Clojure Lisp & Functional Concurrency on the JVM (0 to 100)", "Functional Programming", "Intermediate", 16,
                        "Master immutable persistent data structures, macros, REPL-driven development, and software transactional memory in Clojure.",
                        "Dynamic functional Lisp dialect targeting the JVM",
                        "(println \"Hello from Clojure Lisp 0-to-100!\")",
                        "(def course \"Clojure Foundations\")\n(def lessons 12)\n(println course lessons)",
                        "(defn rank [score]\n  (cond\n    (>= score 90) \"Distinction\"\n    (>= score 50) \"Pass\"\n    :else \"Retry\"))\n(println (rank 95))",
                        "(println (->> (range 1 11)\n              (filter even?)\n              (map #(* % 10))))",
                        "(defn calc-gpa [scores]\n  (if (empty? scores) 0.0 (double (/ (reduce + scores) (count scores)))))\n(println (calc-gpa [95 92 98]))",
                        "(def app-state (atom {:user \"Ada\" :xp 250}))\n(swap! app-state update :xp + 50)\n(println @app-state)",
                        "(def records [{:name \"Ada\" :score 95} {:name \"Alex\" :score 88}])\n(println (filter #(>= (:score %) 90) records))",
                        "(try (/ 10 2) (catch Exception e (println (.getMessage e))))",
                        "(defprotocol Describable (describe [this]))",
                        "(defmacro unless [pred a b] `(if (not ~pred) ~a ~b))",
                        "(require '[clojure.string :as str])\n(println (str/upper-case \"brivivex\"))",
                        ";; Clojure Capstone\n(println \"Clojure Capstone GPA:\" (calc-gpa [95 92 98]))",
                        "(defn square [x]\n  ;; Multiply x by itself\n  )",
                        "defn,square,*",
                        "Write '(* x x)' inside (defn square [x] ...)."),

                // 37. Lua Scripting
                new LanguageSpec(
                        "lua", "Lua", "Lua Scripting, Game Engines & Embedded Logic (0 to 100)", "Game & Embedded Scripting", "Beginner", 14,
                        "Master lightweight Lua scripting: tables, metatables, closures, coroutines, and game engine logic.",
                        "Lightweight, embeddable scripting language",
                        "print('Hello from Lua Scripting 0-to-100!')",
                        "local player = 'Ada'\nlocal score = 95\nlocal is_active = true\nprint(player .. ' | Score: ' .. score .. ' | Active: ' .. tostring(is_active))",
                        "local function get_rank(s)\n  if s >= 90 then return 'Distinction'\n  elseif s >= 50 then return 'Pass'\n  else return 'Retry' end\nend\nprint('Rank: ' .. get_rank(92))",
                        "local inventory = {'Sword', 'Shield', 'Potion', 'Spellbook'}\nfor i, item in ipairs(inventory) do\n  print(i .. '. ' .. item)\nend",
                        "local Course = {}\nCourse.__index = Course\nfunction Course.new(title, hours)\n  return setmetatable({title = title, hours = hours}, Course)\nend\nfunction Course:summary()\n  return self.title .. ' (' .. self.hours .. 'h)'\nend\nprint(Course.new('Lua Game Dev', 14):summary())",
                        "local function safe_divide(a, b)\n  if b == 0 then return nil, 'divide by zero' end\n  return a / b, nil\nend\nprint(safe_divide(100, 4))",
                        "local scores = {Ada = 95, Alex = 88, Maya = 92}\nfor name, sc in pairs(scores) do print(name .. ' -> ' .. sc) end",
                        "local co = coroutine.create(function()\n  for i = 1, 3 do coroutine.yield(i) end\nend)\nprint(coroutine.resume(co))",
                        "local function make_counter()\n  local c = 0\n  return function() c = c + 1; return c end\nend\nlocal cnt = make_counter()\nprint(cnt()); print(cnt())",
                        "local t1 = {1, 2}; local t2 = {3, 4}\n-- Metatable operator overloading mockup\nprint('Tables loaded')",
                        "local str = string.upper('brivivex')\nprint('Upper: ' .. str)",
                        "-- Lua Capstone\nlocal function capstone_gpa(marks)\n  local sum = 0\n  for _, v in ipairs(marks) do sum = sum + v end\n  return sum / #marks\nend\nprint('Lua Capstone GPA: ' .. capstone_gpa({95, 92, 98}))",
                        "function add(a, b)\n  -- Return the sum of a and b\nend",
                        "function,return,+,end",
                        "Write 'return a + b' before 'end'."),

                // 38. Perl Text Processing
                new LanguageSpec(
                        "perl", "Perl", "Perl Text Processing, Automation & Regular Expressions (0 to 100)", "Scripting & DevOps", "Intermediate", 14,
                        "Master text processing with Perl: scalars, arrays, hashes, regular expressions, references, and system administration scripts.",
                        "Pragmatic text-processing and systems scripting language",
                        "use strict;\nuse warnings;\nprint \"Hello from Perl Text Processing 0-to-100!\\n\";",
                        "use strict;\nuse warnings;\nmy $learner = 'Ada';\nmy $score = 95;\nmy $active = 1;\nprint \"$learner | Score: $score | Active: $active\\n\";",
                        "my $grade = 88;\nif ($grade >= 90) { print \"Distinction\\n\"; } elsif ($grade >= 50) { print \"Pass\\n\"; } else { print \"Retry\\n\"; }",
                        "my @topics = ('Regex', 'Hashes', 'References', 'OOP');\nforeach my $i (0 .. $#topics) {\n    print(($i + 1) . \". $topics[$i]\\n\");\n}",
                        "my %scores = (Ada => 95, Alex => 88, Maya => 92);\nforeach my $name (sort keys %scores) {\n    print \"$name -> $scores{$name}\\n\";\n}",
                        "my $line = 'STATUS: 200 OK';\nif ($line =~ /^STATUS:\\s+(\\d+)\\s+(.+)$/) {\n    print \"Code: $1, Msg: $2\\n\";\n}",
                        "sub calculate_average {\n    my (@vals) = @_;\n    my $sum = 0;\n    $sum += $_ for @vals;\n    return @vals ? $sum / scalar(@vals) : 0;\n}\nprint 'Avg: ' . calculate_average(95, 92, 98) . \"\\n\";",
                        "my $arr_ref = [10, 20, 30];\nprint \"Ref value: $arr_ref->[0]\\n\";",
                        "use POSIX qw(strftime);\nprint strftime('%Y-%m-%d', localtime) . \"\\n\";",
                        "my @filtered = grep { $_ >= 90 } (85, 92, 98, 78);\nprint \"Filtered count: \" . scalar(@filtered) . \"\\n\";",
                        "my @mapped = map { $_ * 2 } (1, 2, 3);\nprint \"Mapped: @mapped\\n\";",
                        "# Perl Capstone\nprint \"Perl Capstone Output: All 12 lessons complete.\\n\";",
                        "sub greet {\n    my ($name) = @_;\n    # Return a greeting string\n}",
                        "sub greet,my,return",
                        "Write 'return \"Hello, $name!\";'."),

                // 39. MATLAB Matrix
                new LanguageSpec(
                        "matlab", "MATLAB", "MATLAB Matrix Numerical Analysis & Modeling (0 to 100)", "Data Science & AI", "Intermediate", 16,
                        "Master numerical computing, matrix algebra, differential equations, Fourier transforms, and algorithm modeling with MATLAB/Octave.",
                        "Array and matrix numerical mathematics language",
                        "disp('Hello from MATLAB Numerical Engineering 0-to-100!');",
                        "A = [1, 2, 3; 4, 5, 6; 7, 8, 9];\nb = [1; 2; 3];\nresult = A * b;\ndisp('Matrix Multiplication Result:');\ndisp(result);",
                        "detVal = det([1, 2; 3, 4]);\nif detVal ~= 0\n    disp('Matrix is non-singular and invertible.');\nend",
                        "scores = [85, 92, 78, 96, 89];\nmeanScore = mean(scores);\nmaxScore = max(scores);\ndisp(['Mean: ', num2str(meanScore), ' Max: ', num2str(maxScore)]);",
                        "t = linspace(0, 2*pi, 100);\ny = sin(t);\ndisp(['Calculated ', num2str(length(y)), ' signal samples']);",
                        "function out = polyEval(x)\n    out = x.^2 + 2*x + 1;\nend\ndisp(['f(3) = ', num2str(polyEval(3))]);",
                        "eigenValues = eig([2, 0; 0, 3]);\ndisp('Eigenvalues:'); disp(eigenValues);",
                        "fftResult = fft([1, 0, -1, 0]);\ndisp('FFT coefficients computed');",
                        "filterMask = scores >= 90;\nhonors = scores(filterMask);\ndisp(['Honors scores: ', num2str(honors)]);",
                        "structData.student = 'Ada';\nstructData.gpa = 3.95;\ndisp(['Student: ', structData.student]);",
                        "csvwrite('output_matrix.csv', A);",
                        "% MATLAB Capstone Engineering Pipeline\ngpaVector = [95, 92, 98];\ndisp(['MATLAB Capstone GPA: ', num2str(mean(gpaVector))]);",
                        "function s = squareNum(x)\n    % Assign x^2 to s\nend",
                        "function,s =,end",
                        "Write 's = x^2;' inside the function.")
        );
    }

    /*
     * Database seeding routines for courses, modules, lessons, quizzes and coding challenges,
     * plus the dispatch that picks a lesson set for each language.
     */
    public static void seedAllCatalog(Connection c) throws SQLException {
        // Course slugs already in the database. seedLanguageCourse chooses between insert and
        // update by membership here rather than querying per course. It also adds each slug it
        // inserts, so the set stays current while the loop below runs.
        Set<String> existingCourses = new HashSet<>();
        // Reads the whole slug column in one query. The try-with-resources closes the ResultSet
        // and then the Statement before the next query opens its own pair.
        try (Statement s = c.createStatement(); ResultSet r = s.executeQuery("SELECT slug FROM courses")) {
            while (r.next()) existingCourses.add(r.getString(1));
        }
        // Quizzes are tracked by title text, not by id or course. A quiz counts as present
        // whenever a row with exactly that title exists, whatever course row it points to.
        Set<String> existingQuizzes = new HashSet<>();
        // Same pattern as the course query: one full-column scan collected into a HashSet for
        // constant-time membership checks.
        try (Statement s = c.createStatement(); ResultSet r = s.executeQuery("SELECT title FROM quizzes")) {
            while (r.next()) existingQuizzes.add(r.getString(1));
        }
        // Coding challenges are keyed by title as well. The set is shared by every spec in this
        // run, so a title written for one spec is visible to all later ones.
        Set<String> existingChallenges = new HashSet<>();
        // Comparison is exact and case-sensitive. A stored title that differs only in case or
        // spacing from the generated one is treated as absent, and a new challenge is inserted
        // next to it.
        try (Statement s = c.createStatement(); ResultSet r = s.executeQuery("SELECT title FROM coding_challenges")) {
            while (r.next()) existingChallenges.add(r.getString(1));
        }

        // Specs are seeded one at a time in list order. A SQLException from any of them propagates
        // out of this method and leaves the later courses unseeded. Nothing in this method rolls
        // back the rows that earlier specs already wrote.
        for (LanguageSpec spec : allLanguages()) {
            // The three sets are passed by reference and updated by the callee. This is how a
            // course, quiz or challenge written early in the loop is seen as existing by later
            // iterations.
            seedLanguageCourse(c, spec, existingCourses, existingQuizzes, existingChallenges);
        }
    }

    /**
     * Upserts one course and everything under it, in an order each stage depends on. The course id
     * is needed for the modules, the module ids for the lessons, and every lesson must be written
     * before pruning so the valid keys are complete. Courses, modules and lessons are refreshed on
     * every call. The quiz and the challenge are written only once per title. The caller owns the
     * connection and the three sets; this method reads and grows the sets in place and may be
     * called alone for a single spec.
     */
    public static void seedLanguageCourse(Connection c, LanguageSpec spec, Set<String> existingCourses, Set<String> existingQuizzes, Set<String> existingChallenges) throws SQLException {
        // -1 means no id is known yet. Every stage after the course is skipped unless this becomes
        // positive.
        long courseId = -1L;
        // Membership decides the branch. A slug seen earlier in the run, whether loaded from the
        // table or inserted by this method, takes the update path.
        if (!existingCourses.contains(spec.slug())) {
            // New courses are published on insert through the literal 1 in the VALUES list.
            // RETURN_GENERATED_KEYS is requested because the module rows below reference the
            // numeric course id, not the slug.
            try (PreparedStatement p = c.prepareStatement("INSERT INTO courses(slug,title,category,description,difficulty,duration_hours,published) VALUES(?,?,?,?,?,?,1)", Statement.RETURN_GENERATED_KEYS)) {
                // Parameter indexes follow the column list: 1 slug, 2 title from courseTitle, 3
                // category, 4 description, 5 difficulty, 6 duration_hours from hours. published is
                // fixed in the SQL text and takes no parameter.
                p.setString(1, spec.slug());
                p.setString(2, spec.courseTitle());
                p.setString(3, spec.category());
                p.setString(4, spec.description());
                p.setString(5, spec.difficulty());
                // hours is an int component, so setInt is used. For the Python spec this stores
                // 20.
                p.setInt(6, spec.hours());
                // Runs the insert. A constraint violation, such as a slug that was added to the
                // table after the set was loaded, throws SQLException here and aborts this spec
                // and the rest of the run.
                p.executeUpdate();
                // Generated keys are read from the same statement that inserted the row. If the
                // driver returns no key row, courseId stays -1 and the method stops at the guard
                // below.
                try (ResultSet keys = p.getGeneratedKeys()) {
                    // Column 1 of the key set is the new row's id.
                    if (keys.next()) courseId = keys.getLong(1);
                }
            }
            // The slug is recorded even when no key came back. A second call for the same slug in
            // this run therefore goes to the update branch.
            existingCourses.add(spec.slug());
        } else {
            // Refreshes the descriptive columns from the spec but never writes published, so a
            // course unpublished elsewhere stays unpublished across reseeds. The slug is only the
            // WHERE key and is never rewritten.
            try (PreparedStatement p = c.prepareStatement("UPDATE courses SET title=?, category=?, description=?, difficulty=?, duration_hours=? WHERE slug=?")) {
                // Indexes shift relative to the insert: the five data columns take parameters 1 to
                // 5, and the slug moves to parameter 6 for the WHERE clause.
                p.setString(1, spec.courseTitle());
                p.setString(2, spec.category());
                p.setString(3, spec.description());
                p.setString(4, spec.difficulty());
                p.setInt(5, spec.hours());
                p.setString(6, spec.slug());
                // The affected-row count is ignored. If the row vanished after the set was loaded,
                // this updates nothing and the id lookup below finds nothing.
                p.executeUpdate();
            }
            // A separate SELECT is needed because UPDATE reports only a row count, not the id. If
            // several rows shared the slug, only the first one returned would be used.
            try (PreparedStatement q = c.prepareStatement("SELECT id FROM courses WHERE slug=?")) {
                q.setString(1, spec.slug());
                try (ResultSet r = q.executeQuery()) {
                    // When no row matches, courseId stays -1 and the guard below ends the method.
                    if (r.next()) courseId = r.getLong(1);
                }
            }
        }
        // Covers every failure above, whether a missing generated key or a missing row. This
        // spec's modules, lessons, quiz and challenge are then left untouched, while the other
        // specs are unaffected.
        if (courseId <= 0L) return;

        // Module titles are fixed here, and entry m goes to position m + 1. Position, not title,
        // identifies a module row. Editing a name here therefore renames the existing module in
        // place on the next run instead of creating a new one.
        String[] moduleNames = {
            "Foundations & Core Syntax (Level 0–25%)",
            "Control Flow & Collections (Level 25–50%)",
            "Functions & OOP Architecture (Level 50–75%)",
            "Advanced Engineering & Capstone (Level 75–100%)"
        };
        // moduleIds[m] holds the id of the module at position m + 1. Lessons pick their slot from
        // this array, and pruning walks exactly these four ids.
        long[] moduleIds = new long[moduleNames.length];
        // Fixed at four iterations by the name array, independent of how many lessons a builder
        // returns.
        for (int m = 0; m < moduleNames.length; m++) {
            // Reset for each position so an id from the previous iteration cannot leak into this
            // one.
            long mId = -1L;
            // Looks up the module by its natural key, course plus position, so reseeding finds the
            // same row each time.
            try (PreparedStatement q = c.prepareStatement("SELECT id FROM course_modules WHERE course_id=? AND position=?")) {
                q.setLong(1, courseId);
                // The table stores positions 1 to 4, while m runs 0 to 3.
                q.setInt(2, m + 1);
                try (ResultSet r = q.executeQuery()) {
                    // Only the first matching row is taken. A second module at the same position
                    // would be ignored here and by pruning.
                    if (r.next()) mId = r.getLong(1);
                }
            }
            // No module at this position yet, so insert one and capture its generated id.
            if (mId <= 0L) {
                try (PreparedStatement ins = c.prepareStatement("INSERT INTO course_modules(course_id,title,position) VALUES(?,?,?)", Statement.RETURN_GENERATED_KEYS)) {
                    ins.setLong(1, courseId);
                    // A new module gets the title at the same index as its position, so position 2
                    // is always titled from moduleNames[1].
                    ins.setString(2, moduleNames[m]);
                    ins.setInt(3, m + 1);
                    ins.executeUpdate();
                    try (ResultSet keys = ins.getGeneratedKeys()) {
                        // The id comes from the generated keys. When none is returned, mId stays
                        // -1.
                        if (keys.next()) mId = keys.getLong(1);
                    }
                }
            } else {
                // The module already exists, so only its title is overwritten. Its id, and with it
                // every lesson attached to it, is kept.
                try (PreparedStatement up = c.prepareStatement("UPDATE course_modules SET title=? WHERE id=?")) {
                    up.setString(1, moduleNames[m]);
                    up.setLong(2, mId);
                    up.executeUpdate();
                }
            }
            // Stored for both the lesson loop and the pruning pass below.
            moduleIds[m] = mId;
        }

        // Every slug in the catalog yields exactly 24 steps, six per module, from an immutable
        // list.
        List<LessonStep> fullLessons = buildTwentyFourLessons(spec);
        // Collects one moduleId:title key for each lesson written in this call, for example 42:3.
        // Variables, Constants, Scope & Mutability in Python. Pruning deletes any row under the
        // four modules whose key is missing from this set.
        Set<String> validTitles = new HashSet<>();
        // Index-based loop because the index also sets each lesson's course-wide position.
        for (int i = 0; i < fullLessons.size(); i++) {
            LessonStep step = fullLessons.get(i);
            // Maps the 1-based moduleIndex onto the array and clamps it to 0 to 3. For moduleIndex
            // 3: max(0, 2) is 2 and min(3, 2) is 2, so moduleIds[2], the third module, is chosen.
            // An out-of-range value such as 0 or 7 is forced to the first or last module instead
            // of throwing.
            long targetModuleId = moduleIds[Math.min(3, Math.max(0, step.moduleIndex() - 1))];
            // A title is valid only in the module that now holds it, so a lesson that moved
            // leaves no copy behind in its old module.
            validTitles.add(targetModuleId + ":" + step.title());
            // Positions run 1 to 24 across the whole course rather than restarting in each module.
            // The seventh step, the first of module 2, is written with position 7.
            int globalPosition = i + 1;
            // Decides between update and insert for this module and title pair.
            boolean exists = false;
            // SELECT 1 only tests whether a row exists; the content is compared nowhere, so
            // matching lessons are always rewritten.
            try (PreparedStatement chk = c.prepareStatement("SELECT 1 FROM lessons WHERE module_id=? AND title=?")) {
                chk.setLong(1, targetModuleId);
                chk.setString(2, step.title());
                // r.next() is true when at least one lesson in this module already has this exact
                // title.
                try (ResultSet r = chk.executeQuery()) { exists = r.next(); }
            }
            // A matching row is refreshed in place and keeps its id. Because the UPDATE is keyed
            // on module and title, every row in the module that shares this title is rewritten.
            if (exists) {
                // published is forced back to 1 on every run, unlike the course row, whose
                // published flag is left as found.
                try (PreparedStatement up = c.prepareStatement("UPDATE lessons SET objectives=?, content=?, code_example=?, expected_output=?, position=?, published=1 WHERE module_id=? AND title=?")) {
                    // Parameters 1 to 5 carry the content and the position; 6 and 7 repeat the
                    // lookup key from the existence check.
                    up.setString(1, step.objectives());
                    up.setString(2, step.content());
                    up.setString(3, step.codeExample());
                    up.setString(4, step.expectedOutput());
                    // The position is rewritten too, so reordering steps in a builder moves
                    // existing lessons without recreating them.
                    up.setInt(5, globalPosition);
                    up.setLong(6, targetModuleId);
                    up.setString(7, step.title());
                    up.executeUpdate();
                }
            } else {
                // No row with this title in the target module, so a new lesson is inserted,
                // already published.
                try (PreparedStatement ins = c.prepareStatement("INSERT INTO lessons(module_id,title,objectives,content,code_example,expected_output,position,published) VALUES(?,?,?,?,?,?,?,1)")) {
                    // Column order differs from the UPDATE: module_id comes first here and
                    // position seventh.
                    ins.setLong(1, targetModuleId);
                    ins.setString(2, step.title());
                    ins.setString(3, step.objectives());
                    ins.setString(4, step.content());
                    ins.setString(5, step.codeExample());
                    ins.setString(6, step.expectedOutput());
                    // The same course-wide position as the update path, so new and refreshed
                    // lessons share one numbering.
                    ins.setInt(7, globalPosition);
                    ins.executeUpdate();
                }
            }
        }
        
        // Remove lessons no longer part of the current lesson set
        for (long mId : moduleIds) {
            // Lists every lesson under one of this course's four modules. Lessons in any other
            // module are never touched by this pass.
            try (PreparedStatement sel = c.prepareStatement("SELECT id, title FROM lessons WHERE module_id=?")) {
                // Each pass covers a single module id from the array filled above.
                sel.setLong(1, mId);
                try (ResultSet rs = sel.executeQuery()) {
                    // Every stored lesson under the module is checked against the keys produced in
                    // this call.
                    while (rs.next()) {
                        // The primary key, so that exactly this row can be deleted.
                        long lId = rs.getLong(1);
                        // Combined with mId below into the same moduleId:title form that the
                        // lesson loop used.
                        String lTitle = rs.getString(2);
                        // Worked case: with module ids 11 to 14, a row titled Old Topic under
                        // module 12 forms the key 12:Old Topic. No step produced that key, so the
                        // row is deleted. The delete runs on a separate statement while this
                        // SELECT's result set is still open.
                        if (!validTitles.contains(mId + ":" + lTitle)) {
                            // Each stale row gets its own prepared DELETE keyed by id. Rows whose
                            // key is valid, including duplicates of a current title, are left
                            // alone.
                            try (PreparedStatement del = c.prepareStatement("DELETE FROM lessons WHERE id=?")) {
                                del.setLong(1, lId);
                                del.executeUpdate();
                            }
                        }
                    }
                }
            }
        }

        // The title joins langName and courseTitle, for example Python Knowledge Check (Python 3
        // Complete Mastery (0 to 100)). Because courseTitle is part of this key, a changed course
        // title makes the next run see no quiz and insert another one, while the earlier quiz
        // stays.
        String quizTitle = spec.langName() + " Knowledge Check (" + spec.courseTitle() + ")";
        // Only an absent title is written. An existing quiz, with its questions and options, is
        // never updated here, so changes to buildQuizQuestions reach only quizzes created after
        // the change.
        if (!existingQuizzes.contains(quizTitle)) {
            // -1 until the insert returns a key. Questions are written only under a positive id.
            long quizId = -1L;
            // Duration is fixed at 300 seconds and the quiz is published on insert. The generated
            // id is required to attach questions.
            try (PreparedStatement ins = c.prepareStatement("INSERT INTO quizzes(course_id,topic,title,description,duration_seconds,published) VALUES(?,?,?,?,300,1)", Statement.RETURN_GENERATED_KEYS)) {
                ins.setLong(1, courseId);
                // topic holds the display name, such as C++ or Node.js, not the slug.
                ins.setString(2, spec.langName());
                ins.setString(3, quizTitle);
                // The text promises five questions, which matches the five rows that
                // buildQuizQuestions returns.
                ins.setString(4, "5-question automated assessment covering " + spec.langName() + " syntax, types, control flow, functions, and architecture (0-100%).");
                ins.executeUpdate();
                try (ResultSet keys = ins.getGeneratedKeys()) {
                    // The quiz id comes from the first column of the generated keys.
                    if (keys.next()) quizId = keys.getLong(1);
                }
            }
            // Without a generated key no questions or options are written, and the title is not
            // added to the set either.
            if (quizId > 0L) {
                // A fresh two-dimensional array built from this spec, five rows of six strings.
                String[][] qs = buildQuizQuestions(spec);
                // The row index also sets each question's 1-based position.
                for (int i = 0; i < qs.length; i++) {
                    // Row layout: question, three options, correct option index (1-based), explanation
                    String[] q = qs[i];
                    // Reset for each question so a failed key read never attaches options to the
                    // previous question.
                    long qId = -1L;
                    // Each question is inserted on its own to obtain the id that its options need.
                    try (PreparedStatement qp = c.prepareStatement("INSERT INTO quiz_questions(quiz_id,question,explanation,position) VALUES(?,?,?,?)", Statement.RETURN_GENERATED_KEYS)) {
                        // quiz_id links the question to the quiz just created, so questions are
                        // never attached to a quiz that existed before this call.
                        qp.setLong(1, quizId);
                        qp.setString(2, q[0]);
                        // The explanation is taken from the last column, index 5, skipping the
                        // options and the answer index.
                        qp.setString(3, q[5]);
                        // Positions restart at 1 for each quiz.
                        qp.setInt(4, i + 1);
                        qp.executeUpdate();
                        try (ResultSet keys = qp.getGeneratedKeys()) {
                            if (keys.next()) qId = keys.getLong(1);
                        }
                    }
                    // Options are written only when the question row returned its id.
                    if (qId > 0L) {
                        // The correct index is stored as text and parsed here. Every row built in
                        // this class carries 1, so the first option is always the one flagged
                        // correct. A non-numeric value would throw NumberFormatException after the
                        // question row was already inserted.
                        int correct = Integer.parseInt(q[4]);
                        // One prepared statement is reused for all three options. Each
                        // executeUpdate sends the parameters that are set at that moment.
                        try (PreparedStatement op = c.prepareStatement("INSERT INTO quiz_options(question_id,option_text,is_correct) VALUES(?,?,?)")) {
                            // optIdx runs 1 to 3 and doubles as the array index of the option
                            // text, since index 0 holds the question.
                            for (int optIdx = 1; optIdx <= 3; optIdx++) {
                                // Set again on every pass even though it does not change, so each
                                // execution carries a complete parameter list.
                                op.setLong(1, qId);
                                op.setString(2, q[optIdx]);
                                // With correct equal to 1, the three inserted rows get is_correct
                                // values 1, 0 and 0.
                                op.setInt(3, (optIdx == correct) ? 1 : 0);
                                // Options are inserted in array order, so the correct option is
                                // always the first one inserted.
                                op.executeUpdate();
                            }
                        }
                    }
                }
                // Recorded only after every question and option is written, so later specs in this
                // run treat the title as existing.
                existingQuizzes.add(quizTitle);
            }
        }

        // Keyed on langName alone, for example Python · Practical Coding Task. It does not change
        // when the course title changes.
        String challengeTitle = spec.langName() + " · Practical Coding Task";
        // Written once per title. Later edits to the starter, rubric or hint do not reach a
        // challenge that already exists.
        if (!existingChallenges.contains(challengeTitle)) {
            // The challenge is published on insert. No generated key is requested because nothing
            // in this method references the new row.
            try (PreparedStatement ins = c.prepareStatement("INSERT INTO coding_challenges(title,description,language,difficulty,starter_code,rubric_patterns,hint,published) VALUES(?,?,?,?,?,?,?,1)")) {
                ins.setString(1, challengeTitle);
                // The description names both the language and the course title, but is never
                // refreshed afterwards.
                ins.setString(2, "Complete the " + spec.langName() + " code below so it satisfies the course rubric requirements for " + spec.courseTitle() + ".");
                // The language column gets the display name, such as C# or Go, not the slug.
                ins.setString(3, spec.langName());
                // Copied from the course difficulty, so each challenge shares its course's level.
                ins.setString(4, spec.difficulty());
                ins.setString(5, spec.challengeStarter());
                // The whole comma-separated rubric string is stored as one value, for example
                // display: flex,gap:,justify-content: for CSS.
                ins.setString(6, spec.challengeRubric());
                ins.setString(7, spec.challengeHint());
                ins.executeUpdate();
            }
            // Recorded right after the insert, so a repeated spec in this run would not insert a
            // second copy.
            existingChallenges.add(challengeTitle);
        }
    }

    /**
     * Dispatches on slug while ignoring case. html, css and sql get hand-written lesson sets, and
     * every other slug gets the templated standard set. Each branch returns 24 steps, six per
     * module in modules 1 to 4. seedLanguageCourse turns their list order into positions 1 to 24.
     */
    public static List<LessonStep> buildTwentyFourLessons(LanguageSpec s) {
        // HTML lessons are fully hand-written, with only the capstone sample taken from the spec.
        if ("html".equalsIgnoreCase(s.slug())) return buildHtmlLessons(s);
        // The CSS set is built the same way, with its own 24 fixed stylesheets.
        if ("css".equalsIgnoreCase(s.slug())) return buildCssLessons(s);
        // SQL takes the same route, with fixed queries for lessons 1 to 23.
        if ("sql".equalsIgnoreCase(s.slug())) return buildSqlLessons(s);
        // Every remaining slug ends here, including ones like c-programming or android-compose
        // that match no branch in the helper methods and so fall back to spec fields throughout.
        return buildStandardLessons(s);
    }

    /**
     * Builds the generic 24-step path from one spec. Titles and prose interpolate langName, and
     * lesson 1 and lesson 24 also draw on courseTitle, description and paradigm. Each code sample
     * comes either straight from a spec field or from a helper that returns a hand-written snippet
     * for a few slugs and a spec field otherwise. For a slug with no helper branches several
     * lessons share a sample; for golang, lessons 13, 14 and 15 all show funcCode.
     */
    private static List<LessonStep> buildStandardLessons(LanguageSpec s) {
        // Samples by lesson: 1 helloCode, 2 getCommentCode, 3 varsCode, 4 opsCode, 5
        // getStringFormattingCode, 6 getBooleanLogicCode, 7 condCode, 8 getSwitchPatternCode, 9
        // getWhileLoopCode, 10 loopCode, 11 getArrayOperationsCode, 12 collectionsCode, 13
        // funcCode, 14 getScopeClosureCode, 15 getFunctionalPipelineCode, 16 oopCode, 17
        // getMethodsEncapsulationCode, 18 getPolymorphismInterfaceCode, 19 errorHandlingCode, 20
        // getFileStreamCode, 21 serializationCode, 22 asyncIoCode, 23 getMultithreadingCode, 24
        // capstoneCode.
        String name = s.langName();
        // List order sets the position. Entries 1 to 6 carry moduleIndex 1, 7 to 12 index 2, 13 to
        // 18 index 3 and 19 to 24 index 4. The number at the start of each title matches the
        // entry's place in this list.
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

    /** Builds the 24 HTML5 lesson steps; the capstone example comes from the language spec. */
    private static List<LessonStep> buildHtmlLessons(LanguageSpec s) {
        // All 24 steps are fixed text except the last, whose sample is the spec's capstoneCode.
        // Module indexes follow the same six-per-module split as the standard set. Titles carry no
        // language name, because only the spec with slug html reaches this builder.
        return List.of(
                new LessonStep(1, "Foundations & Core Syntax (Level 0–25%)", "1. HTML5 Document Anatomy, DOCTYPE & Head Metadata", "Master the standard HTML5 boilerplate, <!doctype html>, charset UTF-8, and viewport settings.", "Every modern webpage begins with a valid HTML5 document structure.", "<!doctype html>\n<html lang=\"en\">\n<head>\n  <meta charset=\"UTF-8\">\n  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n  <title>BRIVIVEX \u00b7 Modern Web</title>\n</head>\n<body>\n  <h1>Welcome to Modern HTML5</h1>\n</body>\n</html>", "Renders the foundational HTML5 document."),
                new LessonStep(1, "Foundations & Core Syntax (Level 0–25%)", "2. Text Semantics: Headings, Paragraphs, Lists & Blockquotes", "Structure text hierarchy using h1-h6, p, ol, ul, and blockquote.", "HTML headings (h1 to h6) define the semantic outline of your document.", "<header>\n  <h1>Web Architecture</h1>\n  <p>Learn web standards step by step.</p>\n  <ul>\n    <li>Semantic Markup</li>\n    <li>Accessible Outlines</li>\n  </ul>\n</header>", "Renders styled text and unordered list."),
                new LessonStep(1, "Foundations & Core Syntax (Level 0–25%)", "3. Hyperlinks, File Paths, Anchors & Deep Linking", "Create internal and external hyperlinks with <a>, href, target, and rel attributes.", "Hyperlinks connect pages and enable smooth document navigation.", "<nav>\n  <a href=\"https://learning-portal.example\" target=\"_blank\" rel=\"noopener noreferrer\">BRIVIVEX Home</a>\n  <a href=\"#curriculum\">Jump to Curriculum</a>\n</nav>", "Renders clickable navigation links."),
                new LessonStep(1, "Foundations & Core Syntax (Level 0–25%)", "4. Media Embeds: Responsive Images, Audio, Video & Figure", "Embed images with alt text, figure/figcaption, audio, and video elements.", "Accessible multimedia requires meaningful alt text and responsive figure containers.", "<figure>\n  <img src=\"brand-seal.png\" alt=\"Official BRIVIVEX Seal\" width=\"180\">\n  <figcaption>Official verified certificate emblem.</figcaption>\n</figure>", "Renders the figure and caption."),
                new LessonStep(1, "Foundations & Core Syntax (Level 0–25%)", "5. Semantic Document Layout: Header, Nav, Main, Article, Aside, Footer", "Design clear semantic document outlines using HTML5 landmark elements.", "Landmark elements allow screen readers and search engines to navigate web pages effectively.", "<header><nav><a href=\"#\">Home</a></nav></header>\n<main>\n  <article>\n    <h2>Semantic HTML5</h2>\n    <p>Semantic tags improve accessibility and SEO.</p>\n  </article>\n  <aside><h3>Sidebar</h3></aside>\n</main>\n<footer><p>&copy; 2026 BRIVIVEX</p></footer>", "Renders full semantic document layout."),
                new LessonStep(1, "Foundations & Core Syntax (Level 0–25%)", "6. Accessible Data Tables: Thead, Tbody, Tfoot & Colgroup", "Create accessible tabular data displays with table, thead, tbody, th, and captions.", "Data tables organize multi-column structured records with screen reader headers.", "<table aria-label=\"Student Scores\">\n  <caption>Course Completion Summary</caption>\n  <thead><tr><th scope=\"col\">Student</th><th scope=\"col\">Score</th></tr></thead>\n  <tbody><tr><td>Ada Lovelace</td><td>98%</td></tr></tbody>\n</table>", "Renders the accessible data table."),

                new LessonStep(2, "Control Flow & Collections (Level 25–50%)", "7. Form Controls: Inputs, Textarea, Select, Buttons & Fieldsets", "Build interactive user forms with fieldset, legend, label, input, and button.", "Forms capture user input and send data payloads to backend servers.", "<form action=\"/api/submit\" method=\"POST\">\n  <fieldset>\n    <legend>Account Details</legend>\n    <label for=\"name\">Full Name:</label>\n    <input type=\"text\" id=\"name\" name=\"name\" required placeholder=\"Jane Doe\">\n    <button type=\"submit\">Register</button>\n  </fieldset>\n</form>", "Renders structured input form with fieldset."),
                new LessonStep(2, "Control Flow & Collections (Level 25–50%)", "8. HTML5 Form Validation: Pattern, Required, Min/Max & Constraint API", "Enforce input validation natively in the browser without external libraries.", "HTML5 includes native input constraints for email, number ranges, and regex patterns.", "<form>\n  <label for=\"age\">Age (18-99):</label>\n  <input type=\"number\" id=\"age\" name=\"age\" min=\"18\" max=\"99\" required>\n  <label for=\"code\">Promo Code (ABC-123):</label>\n  <input type=\"text\" id=\"code\" pattern=\"[A-Z]{3}-[0-9]{3}\" required>\n</form>", "Validates form fields on submission."),
                new LessonStep(2, "Control Flow & Collections (Level 25–50%)", "9. Semantic Grouping: Details, Summary, Dialog Modal & Template", "Implement accordions with details/summary and native modal popups with dialog.", "The <dialog> element provides accessible modals with built-in backdrop support.", "<details>\n  <summary>Frequently Asked Questions</summary>\n  <p>All 39+ language tracks include 0 to 100 mastery lessons.</p>\n</details>\n<dialog id=\"modal\">\n  <p>Verified Certificate Awarded!</p>\n  <button onclick=\"this.closest('dialog').close()\">Close</button>\n</dialog>", "Renders expandable accordion and dialog."),
                new LessonStep(2, "Control Flow & Collections (Level 25–50%)", "10. Responsive Media: Picture, Source & WebP / AVIF Optimization", "Serve modern responsive image formats using picture and source media queries.", "The picture element allows browsers to choose the optimal image format and resolution.", "<picture>\n  <source srcset=\"hero.webp\" type=\"image/webp\">\n  <source srcset=\"hero.jpg\" type=\"image/jpeg\">\n  <img src=\"hero.jpg\" alt=\"Hero banner\" loading=\"lazy\" width=\"800\">\n</picture>", "Serves responsive next-gen image formats."),
                new LessonStep(2, "Control Flow & Collections (Level 25–50%)", "11. Inline Typography: Strong, Em, Code, Pre, Mark, Time & Kbd", "Format inline text semantically with strong, em, code, kbd, mark, and time.", "Inline semantic tags provide rich meaning to screen readers and browsers.", "<p>Press <kbd>Ctrl</kbd> + <kbd>S</kbd> to save. Published on <time datetime=\"2026-10-09\">October 9, 2026</time>.</p>", "Renders formatted keyboard shortcuts and dates."),
                new LessonStep(2, "Control Flow & Collections (Level 25–50%)", "12. SEO Metadata, Open Graph (OG) & Social Media Sharing Cards", "Configure head metadata for search engine indexing and rich social media previews.", "Open Graph meta tags customize how links look when shared on social platforms.", "<meta name=\"description\" content=\"Master 39+ programming languages with BRIVIVEX.\">\n<meta property=\"og:title\" content=\"BRIVIVEX 0-to-100 Mastery\">\n<meta property=\"og:image\" content=\"https://learning-portal.example/og-preview.png\">", "Defines search engine and social share metadata."),

                new LessonStep(3, "Functions & OOP Architecture (Level 50–75%)", "13. Web Accessibility (a11y): ARIA Roles, Landmarks, Tabindex & Live Regions", "Make web applications fully accessible according to WCAG 2.2 standards.", "ARIA attributes bridge accessibility gaps when standard semantic elements are insufficient.", "<div role=\"alert\" aria-live=\"polite\">\n  <p>Lesson progress saved successfully!</p>\n</div>\n<button aria-expanded=\"false\" aria-controls=\"menu-dropdown\">Menu</button>", "Renders accessible ARIA live alert region."),
                new LessonStep(3, "Functions & OOP Architecture (Level 50–75%)", "14. HTML5 Data Attributes (data-*) & Schema.org Microdata", "Attach custom data to DOM elements and structured schema for search engines.", "Data attributes store metadata that JavaScript and CSS can read directly.", "<div class=\"course-badge\" data-course-id=\"py-100\" data-tier=\"gold\" itemscope itemtype=\"https://schema.org/Course\">\n  <h3 itemprop=\"name\">Python 3 Mastery</h3>\n</div>", "Attaches structured metadata to the element."),
                new LessonStep(3, "Functions & OOP Architecture (Level 50–75%)", "15. HTML5 2D Canvas Graphics & Scalable Vector Graphics (SVG)", "Render vector shapes with inline SVG and dynamic 2D bitmapped graphics with canvas.", "SVG delivers crisp vector graphics at any resolution without pixelation.", "<svg width=\"100\" height=\"100\" viewBox=\"0 0 100 100\" aria-label=\"Golden Star\">\n  <polygon points=\"50,5 64,36 98,36 70,57 81,91 50,70 19,91 30,57 2,36 36,36\" fill=\"#EAB308\"/>\n</svg>\n<canvas id=\"chart\" width=\"200\" height=\"100\"></canvas>", "Renders vector star icon and 2D canvas."),
                new LessonStep(3, "Functions & OOP Architecture (Level 50–75%)", "16. Audio & Video Media JavaScript APIs & Custom Video Controls", "Control media playback programmatically with JavaScript and HTMLMediaElement.", "The HTML5 media API gives full programmatic control over playback, volume, and captions.", "<video id=\"player\" width=\"320\" height=\"180\" controls>\n  <source src=\"intro.mp4\" type=\"video/mp4\">\n  Your browser does not support the video tag.\n</video>", "Renders media player with controls."),
                new LessonStep(3, "Functions & OOP Architecture (Level 50–75%)", "17. Native HTML5 Drag & Drop API and File Drop Zones", "Enable drag-and-drop interactions and drop zones for files and elements.", "The HTML5 Drag and Drop API allows users to drag elements and files into target zones.", "<div id=\"dropzone\" ondragover=\"event.preventDefault()\" ondrop=\"console.log(event.dataTransfer.files)\">\n  <p>Drag and drop certificate files here</p>\n</div>", "Renders interactive drag-and-drop dropzone."),
                new LessonStep(3, "Functions & OOP Architecture (Level 50–75%)", "18. Web Storage: LocalStorage, SessionStorage & IndexedDB Overview", "Persist client-side state across browser sessions with Web Storage APIs.", "LocalStorage provides synchronous key-value storage with 5MB+ capacity per origin.", "<script>\n  localStorage.setItem('brivivex_theme', 'dark');\n  console.log('Saved theme:', localStorage.getItem('brivivex_theme'));\n</script>", "Stores and retrieves client state locally."),

                new LessonStep(4, "Advanced Engineering & Capstone (Level 75–100%)", "19. Geolocation, Notifications & Modern Device Web APIs", "Interact with device capabilities including user location and push notifications.", "Modern Web APIs allow browser applications to deliver rich desktop-grade experiences.", "<script>\n  if ('geolocation' in navigator) {\n    navigator.geolocation.getCurrentPosition(pos => console.log(pos.coords.latitude));\n  }\n</script>", "Requests and logs device coordinates safely."),
                new LessonStep(4, "Advanced Engineering & Capstone (Level 75–100%)", "20. Web Workers: Multi-Threaded Background Processing in the Browser", "Run intensive background computations on dedicated worker threads without freezing the UI.", "Web Workers execute JavaScript in background threads separate from the main render thread.", "<script>\n  const worker = new Worker('compute.js');\n  worker.postMessage({ task: 'ANALYZE_DATA' });\n  worker.onmessage = (e) => console.log('Worker Result:', e.data);\n</script>", "Communicates with background Web Worker."),
                new LessonStep(4, "Advanced Engineering & Capstone (Level 75–100%)", "21. Progressive Web Apps (PWA): Web App Manifest & Service Worker Cache", "Transform websites into installable, offline-capable Progressive Web Applications.", "The Web App Manifest defines application icons, theme colors, and display modes.", "{\n  \"name\": \"BRIVIVEX Learning Hub\",\n  \"short_name\": \"BRIVIVEX\",\n  \"start_url\": \"/\",\n  \"display\": \"standalone\",\n  \"background_color\": \"#0F172A\",\n  \"theme_color\": \"#38BDF8\"\n}", "Declares PWA configuration manifest."),
                new LessonStep(4, "Advanced Engineering & Capstone (Level 75–100%)", "22. Custom Web Components: Shadow DOM, Custom Elements & Templates", "Build reusable, encapsulated UI components natively using Web Standards.", "Custom Elements and Shadow DOM allow true CSS encapsulation and reusable widgets.", "<script>\n  class CourseBadge extends HTMLElement {\n    connectedCallback() {\n      this.attachShadow({ mode: 'open' }).innerHTML = `<span style=\"color:#38BDF8\">★ Verified</span>`;\n    }\n  }\n  customElements.define('course-badge', CourseBadge);\n</script>\n<course-badge></course-badge>", "Renders encapsulated Custom Web Component."),
                new LessonStep(4, "Advanced Engineering & Capstone (Level 75–100%)", "23. Web Performance: Image Lazy Loading, Resource Hints & Async/Defer", "Optimize Core Web Vitals (LCP, CLS, INP) using preloading, lazy loading, and script loading strategies.", "Resource hints and async script loading ensure web pages load at maximum speed.", "<link rel=\"preload\" href=\"font.woff2\" as=\"font\" type=\"font/woff2\" crossorigin>\n<script src=\"app.js\" defer></script>\n<img src=\"large.jpg\" loading=\"lazy\" alt=\"Performance optimized image\">", "Optimizes asset loading performance."),
                new LessonStep(4, "Advanced Engineering & Capstone (Level 75–100%)", "24. HTML5 Production Capstone: Accessible, SEO-Optimized Web Application", "Synthesize all HTML5 concepts into an end-to-end, accessible, SEO-optimized application portal.", "Congratulations on completing HTML5 Web Architecture! Review the complete portal markup.", s.capstoneCode(), "Renders complete production-grade HTML5 web portal.")
        );
    }


    // CSS specific lesson builder; the final lesson uses the spec's capstone code
    private static List<LessonStep> buildCssLessons(LanguageSpec s) {
        // Same shape as the HTML builder: 23 fixed stylesheet samples, each assembled by string
        // concatenation, then the spec's capstoneCode as lesson 24. Each lesson's expected-output
        // text describes the visual effect rather than console output, since stylesheets print
        // nothing.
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


    /**
     * Same shape as the other dedicated builders: fixed queries for lessons 1 to 23, with the
     * spec's capstoneCode, a CREATE VIEW statement, as lesson 24.
     */
    private static List<LessonStep> buildSqlLessons(LanguageSpec s) {
        // Order sets positions 1 to 24. Each group of six shares one moduleIndex, and the titles
        // match the same four module names used by the seeding method.
        return List.of(
                new LessonStep(1, "Foundations & Core Syntax (Level 0–25%)", "1. Relational Database Concepts, RDBMS Architecture & Table Schemas", "Understand tables, rows, columns, primary keys, foreign keys, and RDBMS engines.", "Relational databases store structured data in tables connected by relationships.", 
                        "-- Inspecting database schema\nSELECT table_name, column_name, data_type\nFROM information_schema.columns\nWHERE table_schema = 'public'\nORDER BY table_name, ordinal_position;", "Displays table structure and column types."),
                new LessonStep(1, "Foundations & Core Syntax (Level 0–25%)", "2. The SELECT Statement: Querying Columns, Expressions & Column Aliases", "Retrieve specific columns, perform scalar expressions, and assign readable aliases.", "The `SELECT` statement is the primary query mechanism in SQL.", 
                        "SELECT \n    id AS student_id,\n    full_name,\n    email,\n    score * 1.10 AS adjusted_score\nFROM students;", "Returns student records with computed aliases."),
                new LessonStep(1, "Foundations & Core Syntax (Level 0–25%)", "3. Filtering Rows: WHERE Clause, Comparison Operators, BETWEEN, IN & LIKE", "Filter records using WHERE conditions, wildcard patterns, and value lists.", "`WHERE` filters table records before aggregations or projections are calculated.", 
                        "SELECT * FROM courses\nWHERE category = 'Web Development'\n  AND duration_hours BETWEEN 10 AND 25\n  AND title LIKE '%Mastery%';", "Returns matching courses within criteria."),
                new LessonStep(1, "Foundations & Core Syntax (Level 0–25%)", "4. Sorting & Limiting: ORDER BY, NULLS FIRST/LAST, LIMIT & OFFSET Pagination", "Sort query results and implement server-side pagination with LIMIT and OFFSET.", "`ORDER BY` sorts results ascending (`ASC`) or descending (`DESC`).", 
                        "SELECT id, full_name, gpa\nFROM students\nORDER BY gpa DESC, full_name ASC\nLIMIT 10 OFFSET 0;", "Returns top 10 ranked student records."),
                new LessonStep(1, "Foundations & Core Syntax (Level 0–25%)", "5. Aggregate Functions: COUNT, SUM, AVG, MIN, MAX & Handling NULL Values", "Compute statistical summaries across multiple rows using aggregate functions.", "Aggregates summarize multiple rows into a single scalar value.", 
                        "SELECT \n    COUNT(*) AS total_students,\n    ROUND(AVG(gpa), 2) AS average_gpa,\n    MAX(gpa) AS highest_gpa,\n    MIN(gpa) AS lowest_gpa\nFROM students;", "Returns calculated aggregate statistical metrics."),
                new LessonStep(1, "Foundations & Core Syntax (Level 0–25%)", "6. Grouping Records: GROUP BY, Multiple Column Groupings & HAVING Filtering", "Group records by category and filter aggregated groups using HAVING.", "`GROUP BY` clusters rows with matching values; `HAVING` filters aggregated clusters.", 
                        "SELECT \n    category,\n    COUNT(*) AS course_count,\n    ROUND(AVG(duration_hours), 1) AS avg_hours\nFROM courses\nGROUP BY category\nHAVING COUNT(*) >= 3\nORDER BY course_count DESC;", "Groups courses by category and filters."),
                new LessonStep(2, "Control Flow & Collections (Level 25–50%)", "7. Relational Joins 1: INNER JOIN & Multi-Table Joins on Keys", "Combine data from multiple tables based on primary and foreign key matches.", "`INNER JOIN` returns only rows that have matching records in both tables.", 
                        "SELECT \n    s.full_name,\n    c.title AS course_title,\n    e.enrolled_at\nFROM enrollments e\nINNER JOIN students s ON e.student_id = s.id\nINNER JOIN courses c ON e.course_id = c.id\nWHERE e.completed = 1;", "Returns joined student course completion records."),
                new LessonStep(2, "Control Flow & Collections (Level 25–50%)", "8. Relational Joins 2: LEFT OUTER JOIN, RIGHT JOIN, FULL OUTER JOIN", "Retrieve all rows from one table regardless of whether matching records exist in the second.", "`LEFT JOIN` preserves all rows from the left table, filling unmatched right columns with NULL.", 
                        "SELECT \n    c.title AS course_title,\n    COUNT(e.id) AS total_enrolled\nFROM courses c\nLEFT JOIN enrollments e ON c.id = e.course_id\nGROUP BY c.id, c.title\nORDER BY total_enrolled DESC;", "Returns all courses including those with 0 enrollments."),
                new LessonStep(2, "Control Flow & Collections (Level 25–50%)", "9. Subqueries 1: Scalar & Column Subqueries in SELECT and WHERE", "Nest SQL queries inside SELECT, FROM, or WHERE clauses.", "A subquery is a nested SELECT statement evaluated during the outer query execution.", 
                        "SELECT full_name, gpa\nFROM students\nWHERE gpa > (SELECT AVG(gpa) FROM students);", "Returns students performing above the global average."),
                new LessonStep(2, "Control Flow & Collections (Level 25–50%)", "10. Subqueries 2: Correlated Subqueries, EXISTS & NOT EXISTS", "Filter records based on row-by-row existence tests using correlated subqueries.", "`EXISTS` tests whether a correlated subquery returns at least one matching row.", 
                        "SELECT c.id, c.title\nFROM courses c\nWHERE NOT EXISTS (\n    SELECT 1 FROM enrollments e WHERE e.course_id = c.id\n);", "Returns un-enrolled courses using NOT EXISTS."),
                new LessonStep(2, "Control Flow & Collections (Level 25–50%)", "11. Set Operations: UNION, UNION ALL, INTERSECT & EXCEPT / MINUS", "Combine result sets from multiple queries using relational set theory.", "`UNION` combines results removing duplicates; `UNION ALL` preserves duplicates.", 
                        "SELECT email, 'STUDENT' AS user_type FROM students\nUNION ALL\nSELECT email, 'INSTRUCTOR' AS user_type FROM instructors\nORDER BY email ASC;", "Combines student and instructor email directories."),
                new LessonStep(2, "Control Flow & Collections (Level 25–50%)", "12. SQL String Functions: CONCAT, SUBSTRING, LENGTH, TRIM, UPPER, LOWER", "Clean and format text data using standard SQL string functions.", "SQL string functions manipulate textual data during queries.", 
                        "SELECT \n    CONCAT(UPPER(last_name), ', ', first_name) AS directory_name,\n    SUBSTRING(email FROM POSITION('@' IN email) + 1) AS email_domain\nFROM users;", "Formats user names and extracts email domains."),
                new LessonStep(3, "Functions & OOP Architecture (Level 50–75%)", "13. Date & Time Functions: CURRENT_TIMESTAMP, DATEADD, DATEDIFF & Timezones", "Calculate elapsed durations, filter by time intervals, and extract date parts.", "Date functions calculate intervals, deadlines, and time-based metrics.", 
                        "SELECT \n    course_id,\n    enrolled_at,\n    CURRENT_TIMESTAMP - enrolled_at AS time_in_course\nFROM enrollments\nWHERE enrolled_at >= CURRENT_DATE - INTERVAL '30 days';", "Calculates active student durations."),
                new LessonStep(3, "Functions & OOP Architecture (Level 50–75%)", "14. Conditional Logic in SQL: CASE WHEN Expressions, COALESCE & NULLIF", "Implement if-then-else logic inside SQL queries using CASE expressions.", "`CASE WHEN` evaluates conditional branches and returns matching values.", 
                        "SELECT \n    full_name,\n    score,\n    CASE \n        WHEN score >= 90 THEN 'Distinction'\n        WHEN score >= 75 THEN 'Merit'\n        WHEN score >= 50 THEN 'Pass'\n        ELSE 'Retry'\n    END AS performance_tier,\n    COALESCE(phone, 'Not Provided') AS contact_phone\nFROM students;", "Evaluates letter grades and replaces NULLs."),
                new LessonStep(3, "Functions & OOP Architecture (Level 50–75%)", "15. Data Definition Language (DDL): CREATE TABLE, ALTER TABLE & DROP", "Design and modify relational schemas with data types and defaults.", "DDL statements define the structural schema of database tables and constraints.", 
                        "CREATE TABLE verified_certificates (\n    id BIGSERIAL PRIMARY KEY,\n    student_id BIGINT NOT NULL,\n    course_code VARCHAR(32) NOT NULL,\n    issued_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,\n    verification_hash VARCHAR(64) UNIQUE NOT NULL\n);", "Creates new verified certificate schema table."),
                new LessonStep(3, "Functions & OOP Architecture (Level 50–75%)", "16. Table Constraints & Data Integrity: PRIMARY KEY, FOREIGN KEY, CHECK", "Protect data integrity using PRIMARY KEY, FOREIGN KEY, UNIQUE, and CHECK.", "Constraints ensure that invalid or orphan data can never enter the database.", 
                        "ALTER TABLE verified_certificates\nADD CONSTRAINT fk_cert_student FOREIGN KEY (student_id)\nREFERENCES students(id) ON DELETE CASCADE;\n\nALTER TABLE students\nADD CONSTRAINT chk_gpa_range CHECK (gpa >= 0.0 AND gpa <= 4.0);", "Applies foreign key and check constraints."),
                new LessonStep(3, "Functions & OOP Architecture (Level 50–75%)", "17. Data Manipulation Language (DML): INSERT INTO, Multi-Row & Defaults", "Insert single or multiple records into tables safely with default handling.", "`INSERT INTO` populates tables with new data rows.", 
                        "INSERT INTO courses (slug, title, category, difficulty, duration_hours)\nVALUES \n  ('python-100', 'Python 3 Complete', 'General Programming', 'Beginner', 20),\n  ('rust-100', 'Rust Systems Mastery', 'Systems Programming', 'Intermediate', 22);", "Inserts multiple course records in one batch."),
                new LessonStep(3, "Functions & OOP Architecture (Level 50–75%)", "18. Modifying & Deleting Data: UPDATE Statements, DELETE with WHERE & TRUNCATE", "Update existing records and safely delete obsolete rows without dropping tables.", "Always include a specific WHERE clause with UPDATE and DELETE statements.", 
                        "UPDATE students\nSET gpa = 3.95, updated_at = CURRENT_TIMESTAMP\nWHERE id = 101;\n\nDELETE FROM audit_logs\nWHERE created_at < CURRENT_DATE - INTERVAL '1 year';", "Updates student GPA and cleans expired logs."),
                new LessonStep(4, "Advanced Engineering & Capstone (Level 75–100%)", "19. Database Views: Creating Views, Materialized Views & View Security", "Create reusable query abstractions and materialized snapshots for reporting.", "Views encapsulate complex JOIN and aggregation queries behind simple names.", 
                        "CREATE VIEW v_active_student_progress AS\nSELECT \n    s.id AS student_id,\n    s.full_name,\n    COUNT(e.id) AS courses_enrolled,\n    SUM(CASE WHEN e.completed = 1 THEN 1 ELSE 0 END) AS courses_completed\nFROM students s\nLEFT JOIN enrollments e ON s.id = e.student_id\nGROUP BY s.id, s.full_name;", "Creates view summarizing student progress."),
                new LessonStep(4, "Advanced Engineering & Capstone (Level 75–100%)", "20. Database Indexes & Query Optimization: B-Trees & EXPLAIN Query Plans", "Speed up query lookups using B-Tree indexes and analyze performance with EXPLAIN.", "Indexes accelerate WHERE filtering and JOINs from O(N) full table scans to O(log N).", 
                        "CREATE INDEX idx_enrollments_student_course ON enrollments(student_id, course_id);\n\nEXPLAIN ANALYZE\nSELECT * FROM enrollments WHERE student_id = 101;", "Creates composite index and runs query plan."),
                new LessonStep(4, "Advanced Engineering & Capstone (Level 75–100%)", "21. Transactions & ACID: BEGIN TRANSACTION, COMMIT, ROLLBACK", "Execute multi-step operations atomically with rollback protection on errors.", "ACID transactions guarantee that all statements succeed together or none apply.", 
                        "BEGIN TRANSACTION;\n  UPDATE accounts SET balance = balance - 100 WHERE id = 1;\n  UPDATE accounts SET balance = balance + 100 WHERE id = 2;\n  INSERT INTO transfers (from_id, to_id, amount) VALUES (1, 2, 100);\nCOMMIT;", "Executes atomic fund transfer transaction."),
                new LessonStep(4, "Advanced Engineering & Capstone (Level 75–100%)", "22. Window Functions 1: OVER(), PARTITION BY, ROW_NUMBER(), RANK(), DENSE_RANK()", "Rank and partition datasets without collapsing rows into aggregated groups.", "Window functions calculate ranking metrics across partitions while keeping row detail.", 
                        "SELECT \n    full_name,\n    category,\n    score,\n    ROW_NUMBER() OVER(PARTITION BY category ORDER BY score DESC) AS rank_in_category\nFROM student_course_scores;", "Calculates category rankings with ROW_NUMBER."),
                new LessonStep(4, "Advanced Engineering & Capstone (Level 75–100%)", "23. Window Functions 2: LEAD(), LAG(), Running Totals & Moving Averages", "Calculate running totals, period-over-period differences, and moving averages.", "`LAG()` accesses the previous row's value; `LEAD()` accesses the subsequent row.", 
                        "SELECT \n    day_date,\n    daily_revenue,\n    SUM(daily_revenue) OVER(ORDER BY day_date ROWS UNBOUNDED PRECEDING) AS running_total,\n    LAG(daily_revenue, 1) OVER(ORDER BY day_date) AS prev_day_revenue\nFROM daily_financials;", "Calculates cumulative revenue running total."),
                new LessonStep(4, "Advanced Engineering & Capstone (Level 75–100%)", "24. SQL Capstone Project: Enterprise E-Commerce Analytics Engine", "Synthesize all relational concepts into an enterprise analytics and reporting engine.", "Congratulations on completing the SQL track! Review the complete analytics queries.", 
                        s.capstoneCode(), "Runs the complete enterprise reporting analytics query.")
        );
    }

    /**
     * Prefixes the spec's helloCode with comment lines in the syntax of the slug's language, so
     * lesson 2 shows the greeting program again with comments on top. Slugs are compared exactly
     * and case-sensitively. A slug that matches no branch gets C-style comments from the final
     * branch.
     */
    private static String getCommentCode(LanguageSpec s) {
        // A null slug would throw NullPointerException on the first equals call. Every spec in the
        // catalog has a non-null slug.
        String slug = s.slug();
        // The hash-comment family covers eight slugs.
        if (slug.equals("python") || slug.equals("ruby") || slug.equals("r-stats") || slug.equals("julia") || slug.equals("elixir") || slug.equals("perl") || slug.equals("bash") || slug.equals("powershell")) {
            // For python the result is # Single line comment in Python, then # Comments clarify
            // business logic and architecture, then the helloCode text on the following lines.
            return "# Single line comment in " + s.langName() + "\n# Comments clarify business logic and architecture\n" + s.helloCode();
        } else if (slug.equals("sql") || slug.equals("haskell") || slug.equals("lua") || slug.equals("ada")) {
            // Double-dash line comments, in the same two-line form as the hash family above.
            return "-- Single line comment in " + s.langName() + "\n-- Comments document algorithms and queries\n" + s.helloCode();
        } else if (slug.equals("clojure") || slug.equals("racket")) {
            // Lisp-style double semicolons, with a single comment line before the greeting.
            return ";; Single line comment in " + s.langName() + "\n" + s.helloCode();
        } else if (slug.equals("erlang")) {
            // Percent sign comment, a single line.
            return "% Single line comment in " + s.langName() + "\n" + s.helloCode();
        } else if (slug.equals("fortran")) {
            // Exclamation mark comment, with the language name written into the text itself rather
            // than taken from langName.
            return "! Single line comment in Fortran\n" + s.helloCode();
        } else if (slug.equals("cobol")) {
            // The asterisk-angle marker, a single line before the greeting.
            return "*> Comment in COBOL\n" + s.helloCode();
        } else if (slug.equals("assembly")) {
            // A semicolon comment, the same marker the assembly helloCode already uses for its own
            // first line.
            return "; Assembly comment\n" + s.helloCode();
        } else if (slug.equals("vbnet")) {
            // Apostrophe comment, a single line before the greeting.
            return "' Single line comment in VB.NET\n" + s.helloCode();
        } else if (slug.equals("ocaml")) {
            // A bracketed block comment, opened and closed on one line.
            return "(* Multi-line documentation comment in OCaml *)\n" + s.helloCode();
        } else {
            return "// Single line comment in " + s.langName() + "\n/* Multi-line block comment\n   Structured documentation and style guide */\n" + s.helloCode();
        }
    }

    /**
     * Returns a string-handling snippet for twelve slugs across eleven branches, with javascript
     * and typescript sharing one, and otherwise the spec's varsCode. For every other
     * standard-track language, lessons 3 and 5 therefore show the same code.
     */
    private static String getStringFormattingCode(LanguageSpec s) {
        // Read once and compared branch by branch in the if-else chain.
        String slug = s.slug();
        // Python branch: the first one matched in the chain.
        if (slug.equals("python")) {
            // len('Python') is 6 and lang[0:3] is 'Pyt', since the slice end is exclusive.
            return "lang = 'Python'\nlevel = '0 to 100'\nmsg = f'Track: {lang} | Level: {level} | Length: {len(lang)} chars'\nprint(msg)\nprint('Substring (0:3):', lang[0:3])";
        } else if (slug.equals("javascript") || slug.equals("typescript")) {
            // Splices langName into a single-quoted JavaScript literal, giving 'JavaScript' or
            // 'TypeScript'. Both have length 10, and substring(0, 4) yields 'Java' or 'Type'.
            return "const lang = '" + s.langName() + "';\nconst level = '0 to 100';\nconst msg = `Track: ${lang} | Level: ${level} | Length: ${lang.length}`;\nconsole.log(msg);\nconsole.log('Substring (0, 4):', lang.substring(0, 4));";
        } else if (slug.equals("java")) {
            // %03d pads to three digits, so 100 prints unchanged. "Java 21" has length 7 and
            // substring(0, 4) gives "Java".
            return "public class StringDemo {\n    public static void main(String[] args) {\n        String lang = \"Java 21\";\n        int level = 100;\n        String msg = String.format(\"Track: %s | Level: %03d | Length: %d\", lang, level, lang.length());\n        System.out.println(msg);\n        System.out.println(\"Substring: \" + lang.substring(0, 4));\n    }\n}";
        } else if (slug.equals("cpp")) {
            // "Modern C++" has length 10, and substr(0, 6) returns the first six characters,
            // "Modern".
            return "#include <iostream>\n#include <string>\n\nint main() {\n    std::string title = \"Modern C++\";\n    std::cout << \"Track: \" << title << \" | Length: \" << title.length() << \"\\n\";\n    std::cout << \"Substring: \" << title.substr(0, 6) << \"\\n\";\n    return 0;\n}";
        } else if (slug.equals("csharp")) {
            // "C# .NET" has Length 7. The range lang[..2] takes indexes 0 and 1, giving "C#".
            return "using System;\n\nstring lang = \"C# .NET\";\nint level = 100;\nConsole.WriteLine($\"Track: {lang} | Level: {level} | Length: {lang.Length}\");\nConsole.WriteLine($\"Substring: {lang[..2]}\");";
        } else if (slug.equals("rust")) {
            // len() counts bytes, 12 for this ASCII text. &lang[0..4] slices bytes 0 to 3, giving
            // "Rust", which lands on character boundaries because the text is ASCII.
            return "fn main() {\n    let lang = \"Rust Systems\";\n    println!(\"Track: {} | Length: {} bytes\", lang, lang.len());\n    println!(\"Substring: {}\", &lang[0..4]);\n}";
        } else if (slug.equals("golang")) {
            // Prints Track: Go | Length: 2 chars; the Go snippet has no substring step.
            return "package main\n\nimport \"fmt\"\n\nfunc main() {\n    lang := \"Go\"\n    fmt.Printf(\"Track: %s | Length: %d chars\\n\", lang, len(lang))\n}";
        } else if (slug.equals("swift")) {
            // count is 5 for "Swift", and prefix(3) yields "Swi".
            return "let lang = \"Swift\"\nlet level = 100\nprint(\"Track: \\(lang) | Level: \\(level) | Length: \\(lang.count)\")\nprint(\"Prefix: \\(lang.prefix(3))\")";
        } else if (slug.equals("kotlin")) {
            // length is 6 for "Kotlin", and substring(0, 3) yields "Kot".
            return "val lang = \"Kotlin\"\nval level = 100\nprintln(\"Track: $lang | Level: $level | Length: ${lang.length}\")\nprintln(\"Substring: ${lang.substring(0, 3)}\")";
        } else if (slug.equals("php")) {
            // strlen gives 3 and substr from offset 0 for 3 characters gives "PHP".
            return "<?php\n$lang = \"PHP\";\n$level = 100;\necho \"Track: {$lang} | Level: {$level} | Length: \" . strlen($lang) . \"\\n\";\necho \"Substring: \" . substr($lang, 0, 3) . \"\\n\";";
        } else if (slug.equals("ruby")) {
            // In Ruby, 0..2 is an inclusive range, so lang[0..2] takes three characters, "Rub".
            return "lang = 'Ruby'\nlevel = 100\nputs \"Track: #{lang} | Level: #{level} | Length: #{lang.length}\"\nputs \"Substring: #{lang[0..2]}\"";
        } else {
            // For unlisted slugs such as golang's neighbours in the catalog, lesson 5 repeats the
            // variables sample from lesson 3.
            return s.varsCode();
        }
    }


    // Helpers that pick a language-specific code sample for each lesson topic, falling back to the
    // spec's own sample when no dedicated one exists, and the builder for the quiz questions.
    private static String getBooleanLogicCode(LanguageSpec s) {
        // Six slugs get a dedicated boolean snippet through five checks, with javascript and
        // typescript sharing one. Every other slug receives opsCode, so lesson 6 repeats lesson 4
        // for them. In each snippet the certify flag is true: enrolled is true, and (not passed or
        // true) is true whatever passed holds.
        String slug = s.slug();
        // Python uses the word operators and, not and True.
        if (slug.equals("python")) return "is_enrolled = True\nhas_passed = False\ncan_certify = is_enrolled and (not has_passed or True)\nprint(f'Enrolled: {is_enrolled} | Can Certify: {can_certify}')";
        // The shorthand { isEnrolled, canCertify } logs an object whose keys are the variable
        // names.
        if (slug.equals("javascript") || slug.equals("typescript")) return "const isEnrolled = true;\nconst hasPassed = false;\nconst canCertify = isEnrolled && (!hasPassed || true);\nconsole.log({ isEnrolled, canCertify });";
        // %b formats a boolean as true or false, and %n writes the platform line separator.
        if (slug.equals("java")) return "public class LogicDemo {\n    public static void main(String[] args) {\n        boolean isEnrolled = true;\n        boolean hasPassed = false;\n        boolean canCertify = isEnrolled && (!hasPassed || true);\n        System.out.printf(\"Enrolled: %b | Can Certify: %b%n\", isEnrolled, canCertify);\n    }\n}";
        // std::boolalpha makes the stream print true instead of 1.
        if (slug.equals("cpp")) return "#include <iostream>\n\nint main() {\n    bool is_enrolled = true;\n    bool has_passed = false;\n    bool can_certify = is_enrolled && (!has_passed || true);\n    std::cout << std::boolalpha << \"Can Certify: \" << can_certify << \"\\n\";\n    return 0;\n}";
        // The interpolated C# booleans print as True and False.
        if (slug.equals("csharp")) return "using System;\n\nbool isEnrolled = true;\nbool hasPassed = false;\nbool canCertify = isEnrolled && (!hasPassed || true);\nConsole.WriteLine($\"Enrolled: {isEnrolled} | Can Certify: {canCertify}\");";
        // Bindings are immutable by default, which suits values that never change.
        if (slug.equals("rust")) return "fn main() {\n    let is_enrolled = true;\n    let has_passed = false;\n    let can_certify = is_enrolled && (!has_passed || true);\n    println!(\"Enrolled: {} | Can Certify: {}\", is_enrolled, can_certify);\n}";
        // Fallback: the arithmetic sample from lesson 4.
        return s.opsCode();
    }

    /**
     * Five slugs get a multi-way branching snippet through five checks, with javascript and
     * typescript sharing one. Other slugs fall back to condCode, so lesson 8 repeats lesson 7 for
     * them.
     */
    private static String getSwitchPatternCode(LanguageSpec s) {
        String slug = s.slug();
        // The Python match compares exact values only. The call with 90 returns Distinction, while
        // a score of 95 would fall to the wildcard case and return Standard Pass.
        if (slug.equals("python")) return "def get_tier_label(score: int) -> str:\n    match score:\n        case 100: return 'Perfect Honors'\n        case 90: return 'Distinction'\n        case 75: return 'Merit'\n        case _: return 'Standard Pass'\n\nprint('Score 90:', get_tier_label(90))";
        // Every case returns, so no break is needed to stop fall-through into the next case.
        if (slug.equals("javascript") || slug.equals("typescript")) return "function getStatus(code) {\n  switch (code) {\n    case 200: return 'OK';\n    case 404: return 'Not Found';\n    case 500: return 'Server Error';\n    default: return 'Unknown';\n  }\n}\nconsole.log('Status 200:', getStatus(200));";
        // Arrow cases in a Java switch expression never fall through. The default arm is required
        // because an int switch cannot cover every value.
        if (slug.equals("java")) return "public class SwitchDemo {\n    public static String getStatus(int code) {\n        return switch (code) {\n            case 200 -> \"OK (Success)\";\n            case 404 -> \"Not Found\";\n            case 500 -> \"Internal Server Error\";\n            default -> \"Unknown Status\";\n        };\n    }\n    public static void main(String[] args) {\n        System.out.println(getStatus(200));\n    }\n}";
        // The discard pattern _ supplies the fallback arm of the C# switch expression.
        if (slug.equals("csharp")) return "using System;\n\nstring EvaluateStatus(int code) => code switch {\n    200 => \"OK\",\n    404 => \"Not Found\",\n    500 => \"Internal Error\",\n    _ => \"Unknown\"\n};\nConsole.WriteLine($\"Status: {EvaluateStatus(200)}\");";
        // Rust requires the match to be exhaustive over u16, so the _ arm cannot be omitted.
        if (slug.equals("rust")) return "fn evaluate_status(code: u16) -> &'static str {\n    match code {\n        200 => \"OK\",\n        404 => \"Not Found\",\n        500 => \"Internal Server Error\",\n        _ => \"Unknown\",\n    }\n}\nfn main() {\n    println!(\"Status: {}\", evaluate_status(200));\n}";
        // Fallback: the conditional sample from lesson 7.
        return s.condCode();
    }

    /**
     * Six slugs get the same countdown through five checks, with javascript and typescript sharing
     * one. It adds 5, 4, 3, 2 and 1 into the accumulator, printing 5, 9, 12, 14 and 15, then Final
     * total: 15. Other slugs fall back to loopCode, so lesson 9 repeats lesson 10.
     */
    private static String getWhileLoopCode(LanguageSpec s) {
        String slug = s.slug();
        // counter -= 1 runs at the end of each pass; without it the condition would never turn
        // false.
        if (slug.equals("python")) return "counter = 5\ntotal = 0\nwhile counter > 0:\n    total += counter\n    print(f'Step {counter}: accumulator = {total}')\n    counter -= 1\nprint(f'Final total: {total}')";
        // counter-- is the step that lets the loop end after five passes.
        if (slug.equals("javascript") || slug.equals("typescript")) return "let counter = 5;\nlet total = 0;\nwhile (counter > 0) {\n  total += counter;\n  console.log(`Step ${counter}: accumulator = ${total}`);\n  counter--;\n}\nconsole.log(`Final total: ${total}`);";
        // printf with %d prints each step; the final println concatenates the total.
        if (slug.equals("java")) return "public class WhileDemo {\n    public static void main(String[] args) {\n        int counter = 5;\n        int total = 0;\n        while (counter > 0) {\n            total += counter;\n            System.out.printf(\"Step %d: accumulator = %d%n\", counter, total);\n            counter--;\n        }\n        System.out.println(\"Final total: \" + total);\n    }\n}";
        // Same counts as the other branches, written to std::cout.
        if (slug.equals("cpp")) return "#include <iostream>\n\nint main() {\n    int counter = 5;\n    int total = 0;\n    while (counter > 0) {\n        total += counter;\n        std::cout << \"Step \" << counter << \": accumulator = \" << total << \"\\n\";\n        counter--;\n    }\n    std::cout << \"Final total: \" << total << \"\\n\";\n    return 0;\n}";
        // Top-level C# statements, so no class or Main method is needed.
        if (slug.equals("csharp")) return "using System;\n\nint counter = 5;\nint total = 0;\nwhile (counter > 0) {\n    total += counter;\n    Console.WriteLine($\"Step {counter}: accumulator = {total}\");\n    counter--;\n}\nConsole.WriteLine($\"Final total: {total}\");";
        // Both bindings are declared mut because the loop reassigns them.
        if (slug.equals("rust")) return "fn main() {\n    let mut counter = 5;\n    let mut total = 0;\n    while counter > 0 {\n        total += counter;\n        println!(\"Step {}: accumulator = {}\", counter, total);\n        counter -= 1;\n    }\n    println!(\"Final total: {}\", total);\n}";
        // Fallback: the for-loop sample from lesson 10.
        return s.loopCode();
    }

    /**
     * Five slugs get a dedicated array snippet. After 100 is appended, the slices from index 1 to
     * 4 print 92, 78, 96, because the end index is exclusive. Other slugs fall back to
     * collectionsCode, so lesson 11 repeats lesson 12 for them.
     */
    private static String getArrayOperationsCode(LanguageSpec s) {
        String slug = s.slug();
        // sorted returns a new list, so the printed scores list keeps its original order.
        if (slug.equals("python")) return "scores = [85, 92, 78, 96, 88]\nscores.append(100)\nprint('Full scores list:', scores)\nprint('Sliced sub-array [1:4]:', scores[1:4])\nprint('Sorted scores:', sorted(scores, reverse=True))";
        // The spread copies the array so the sort leaves scores unchanged. The comparator b - a
        // sorts numbers descending, whereas the default sort compares elements as strings.
        if (slug.equals("javascript") || slug.equals("typescript")) return "const scores = [85, 92, 78, 96, 88];\nscores.push(100);\nconsole.log('Full scores array:', scores);\nconsole.log('Sliced sub-array (1, 4):', scores.slice(1, 4));\nconsole.log('Sorted:', [...scores].sort((a, b) => b - a));";
        // List.of is immutable, so it is wrapped in an ArrayList first; add on the bare List.of
        // would throw UnsupportedOperationException.
        if (slug.equals("java")) return "import java.util.*;\npublic class ArrayDemo {\n    public static void main(String[] args) {\n        List<Integer> scores = new ArrayList<>(List.of(85, 92, 78, 96, 88));\n        scores.add(100);\n        System.out.println(\"Full list: \" + scores);\n        System.out.println(\"SubList (1, 4): \" + scores.subList(1, 4));\n    }\n}";
        // std::greater sorts descending, so front() is 100.
        if (slug.equals("cpp")) return "#include <iostream>\n#include <vector>\n#include <algorithm>\n\nint main() {\n    std::vector<int> scores = {85, 92, 78, 96, 88};\n    scores.push_back(100);\n    std::sort(scores.begin(), scores.end(), std::greater<int>());\n    std::cout << \"Top score: \" << scores.front() << \"\\n\";\n    return 0;\n}";
        // The vector is mut because push modifies it, and &scores[1..4] borrows elements 1 to 3.
        if (slug.equals("rust")) return "fn main() {\n    let mut scores = vec![85, 92, 78, 96, 88];\n    scores.push(100);\n    println!(\"Full vector: {:?}\", scores);\n    println!(\"Sliced slice: {:?}\", &scores[1..4]);\n}";
        // Fallback: the collections sample from lesson 12.
        return s.collectionsCode();
    }

    /**
     * Four slugs get a closure snippet through three checks. The Python and JavaScript counters
     * start at 10, so the first call with the default step prints 11 and the second, adding 5,
     * prints 16. The Java and C# multipliers capture 3 and map 7 to 21. Other slugs fall back to
     * funcCode.
     */
    private static String getScopeClosureCode(LanguageSpec s) {
        String slug = s.slug();
        // nonlocal is needed to rebind count. Without it, count += step raises UnboundLocalError.
        if (slug.equals("python")) return "def make_counter(initial: int = 0):\n    count = initial\n    def increment(step: int = 1) -> int:\n        nonlocal count\n        count += step\n        return count\n    return increment\n\ncounter = make_counter(10)\nprint('Increment 1:', counter())\nprint('Increment 2:', counter(5))";
        // The arrow function keeps count alive between calls; each counter from createCounter has
        // its own.
        if (slug.equals("javascript") || slug.equals("typescript")) return "function createCounter(initial = 0) {\n  let count = initial;\n  return (step = 1) => {\n    count += step;\n    return count;\n  };\n}\nconst counter = createCounter(10);\nconsole.log('Increment 1:', counter());\nconsole.log('Increment 2:', counter(5));";
        // The lambda captures factor, which Java requires to be effectively final.
        if (slug.equals("java")) return "import java.util.function.IntUnaryOperator;\npublic class ClosureDemo {\n    public static IntUnaryOperator createMultiplier(int factor) {\n        return n -> n * factor;\n    }\n    public static void main(String[] args) {\n        var triple = createMultiplier(3);\n        System.out.println(\"3 * 7 = \" + triple.applyAsInt(7));\n    }\n}";
        // A local function returns a lambda that captures factor.
        if (slug.equals("csharp")) return "using System;\n\nFunc<int, int> CreateMultiplier(int factor) => n => n * factor;\nvar triple = CreateMultiplier(3);\nConsole.WriteLine($\"3 * 7 = {triple(7)}\");";
        // Fallback: the functions sample from lesson 13.
        return s.funcCode();
    }

    /**
     * Four slugs get a filter-map-reduce snippet through three checks. The evens of 1 to 8 are 2,
     * 4, 6 and 8; squared they are 4, 16, 36 and 64, which sum to 120. Other slugs fall back to
     * funcCode, so lesson 15 repeats lesson 13 for them.
     */
    private static String getFunctionalPipelineCode(LanguageSpec s) {
        String slug = s.slug();
        // list() materialises the lazy map iterator so it can be printed and then summed. A bare
        // iterator would already be exhausted after one pass.
        if (slug.equals("python")) return "nums = [1, 2, 3, 4, 5, 6, 7, 8]\nevens_squared = list(map(lambda x: x**2, filter(lambda x: x % 2 == 0, nums)))\ntotal_sum = sum(evens_squared)\nprint('Evens squared:', evens_squared)\nprint('Total sum:', total_sum)";
        // reduce starts from 0, so an empty array would sum to 0 instead of throwing.
        if (slug.equals("javascript") || slug.equals("typescript")) return "const nums = [1, 2, 3, 4, 5, 6, 7, 8];\nconst evensSquared = nums.filter(n => n % 2 === 0).map(n => n * n);\nconst totalSum = evensSquared.reduce((acc, curr) => acc + curr, 0);\nconsole.log('Evens squared:', evensSquared);\nconsole.log('Total sum:', totalSum);";
        // mapToInt yields an IntStream, whose sum() returns a primitive int with no boxing.
        if (slug.equals("java")) return "import java.util.List;\npublic class StreamPipelineDemo {\n    public static void main(String[] args) {\n        var nums = List.of(1, 2, 3, 4, 5, 6, 7, 8);\n        int sum = nums.stream()\n                      .filter(n -> n % 2 == 0)\n                      .mapToInt(n -> n * n)\n                      .sum();\n        System.out.println(\"Sum of evens squared: \" + sum);\n    }\n}";
        // LINQ chain: Where filters, Select squares, and Sum totals the squares.
        if (slug.equals("csharp")) return "using System;\nusing System.Linq;\n\nvar nums = new[] { 1, 2, 3, 4, 5, 6, 7, 8 };\nvar sum = nums.Where(n => n % 2 == 0).Select(n => n * n).Sum();\nConsole.WriteLine($\"Sum of evens squared: {sum}\");";
        // Fallback: the functions sample again.
        return s.funcCode();
    }

    /**
     * Three slugs get an encapsulation snippet through two checks. A deposit of 150 on a balance
     * of 500 leaves 650, and deposits of zero or less are ignored. Other slugs fall back to
     * oopCode, so lesson 17 repeats lesson 16 for them.
     */
    private static String getMethodsEncapsulationCode(LanguageSpec s) {
        String slug = s.slug();
        // The double-underscore attribute is name-mangled, which hides it from plain attribute
        // access. In the f-string the $ is literal text, printing $650.00.
        if (slug.equals("python")) return "class BankAccount:\n    def __init__(self, owner: str, balance: float):\n        self.owner = owner\n        self.__balance = balance\n\n    def deposit(self, amount: float) -> None:\n        if amount > 0: self.__balance += amount\n\n    @property\n    def balance(self) -> float:\n        return self.__balance\n\nacc = BankAccount('Ada', 500.0)\nacc.deposit(150.0)\nprint(f'{acc.owner} Balance: ${acc.balance:.2f}')";
        // #balance is a private class field. In the template, $$ prints a literal $ before the
        // interpolated value.
        if (slug.equals("javascript") || slug.equals("typescript")) return "class BankAccount {\n  #balance = 0;\n  constructor(owner, initial) { this.owner = owner; this.#balance = initial; }\n  deposit(amount) { if (amount > 0) this.#balance += amount; }\n  get balance() { return this.#balance; }\n}\nconst acc = new BankAccount('Ada', 500);\nacc.deposit(150);\nconsole.log(`${acc.owner} Balance: $${acc.balance}`);";
        // owner is final and balance is private, changed only through deposit. %.2f prints 650.00.
        if (slug.equals("java")) return "public class EncapsulationDemo {\n    public static class Account {\n        private final String owner;\n        private double balance;\n        public Account(String owner, double balance) { this.owner = owner; this.balance = balance; }\n        public void deposit(double amt) { if (amt > 0) balance += amt; }\n        public double getBalance() { return balance; }\n    }\n    public static void main(String[] args) {\n        var acc = new Account(\"Ada\", 500.0);\n        acc.deposit(150.0);\n        System.out.printf(\"Balance: $%.2f%n\", acc.getBalance());\n    }\n}";
        // Fallback: the data-model sample from lesson 16.
        return s.oopCode();
    }

    /**
     * Three slugs get a shared-contract snippet through two checks, each calling notify on two
     * implementations, so two lines print. Other slugs fall back to oopCode, so lesson 18 repeats
     * lesson 16 for them.
     */
    private static String getPolymorphismInterfaceCode(LanguageSpec s) {
        String slug = s.slug();
        // Protocol gives structural typing: the two services satisfy Notifier without inheriting
        // from it.
        if (slug.equals("python")) return "from typing import Protocol\n\nclass Notifier(Protocol):\n    def notify(self, msg: str) -> None: ...\n\nclass EmailService:\n    def notify(self, msg: str) -> None:\n        print(f'Sending Email: {msg}')\n\nclass SmsService:\n    def notify(self, msg: str) -> None:\n        print(f'Sending SMS: {msg}')\n\nfor service in [EmailService(), SmsService()]:\n    service.notify('Verified Certificate Issued!')";
        // The two notifier classes share only a method name; forEach calls it on each instance.
        if (slug.equals("javascript") || slug.equals("typescript")) return "class EmailNotifier {\n  notify(msg) { console.log(`[Email] ${msg}`); }\n}\nclass SmsNotifier {\n  notify(msg) { console.log(`[SMS] ${msg}`); }\n}\n[new EmailNotifier(), new SmsNotifier()].forEach(n => n.notify('Certificate verified!'));";
        // The one-argument notify is an overload, separate from Object's final no-argument
        // notify().
        if (slug.equals("java")) return "import java.util.List;\npublic class PolymorphismDemo {\n    interface Notifier { void notify(String msg); }\n    record EmailNotifier() implements Notifier {\n        public void notify(String msg) { System.out.println(\"[Email] \" + msg); }\n    }\n    record SmsNotifier() implements Notifier {\n        public void notify(String msg) { System.out.println(\"[SMS] \" + msg); }\n    }\n    public static void main(String[] args) {\n        List<Notifier> services = List.of(new EmailNotifier(), new SmsNotifier());\n        services.forEach(s -> s.notify(\"Official Credential Issued!\"));\n    }\n}";
        // Fallback: the data-model sample once more.
        return s.oopCode();
    }

    /**
     * Three slugs get a stream-reading snippet through two checks. Other slugs fall back to
     * serializationCode, so lesson 20 repeats lesson 21 for them.
     */
    private static String getFileStreamCode(LanguageSpec s) {
        String slug = s.slug();
        // seek(0) rewinds the in-memory buffer after writing. Without it the loop would start at
        // the end and read nothing.
        if (slug.equals("python")) return "import io\nbuffer = io.StringIO()\nbuffer.write('BRIVIVEX Verification Stream\\nStudent: Ada Lovelace\\nStatus: Certified')\nbuffer.seek(0)\nfor line in buffer:\n    print('Stream Record:', line.strip())";
        // The stream is an array of three strings, printed one line each.
        if (slug.equals("javascript") || slug.equals("typescript")) return "const simulatedStream = ['BRIVIVEX Record #1001', 'Student: Ada', 'Status: Certified'];\nsimulatedStream.forEach(line => console.log('Stream:', line));";
        // try-with-resources closes the reader, and readLine returns null at the end, which ends
        // the loop after two lines.
        if (slug.equals("java")) return "import java.io.*;\npublic class StreamDemo {\n    public static void main(String[] args) throws IOException {\n        String data = \"BRIVIVEX Certificate Verification Record\\nStudent: Ada\";\n        try (var reader = new BufferedReader(new StringReader(data))) {\n            String line;\n            while ((line = reader.readLine()) != null) {\n                System.out.println(\"Stream: \" + line);\n            }\n        }\n    }\n}";
        // Fallback: the serialization sample from lesson 21.
        return s.serializationCode();
    }

    /**
     * Three slugs get a concurrency snippet through two checks. Other slugs fall back to
     * asyncIoCode, so lesson 23 repeats lesson 22 for them.
     */
    private static String getMultithreadingCode(LanguageSpec s) {
        String slug = s.slug();
        // Both joins finish before the final print, so the closing line always comes after both
        // worker lines. The two worker lines may appear in either order.
        if (slug.equals("python")) return "import threading\n\ndef worker(thread_id: int):\n    print(f'Worker thread #{thread_id} executing concurrently')\n\nt1 = threading.Thread(target=worker, args=(1,))\nt2 = threading.Thread(target=worker, args=(2,))\nt1.start(); t2.start()\nt1.join(); t2.join()\nprint('All concurrent worker threads synchronized.')";
        // Promise.all returns results in input order, whichever task finishes first.
        if (slug.equals("javascript") || slug.equals("typescript")) return "async function runTasks() {\n  const task = id => new Promise(res => setTimeout(() => res(`Worker #${id} done`), 10));\n  const results = await Promise.all([task(1), task(2)]);\n  console.log('Concurrent Results:', results);\n}\nrunTasks();";
        // Joining both virtual threads keeps main from printing its last line before the workers
        // have run.
        if (slug.equals("java")) return "public class ThreadDemo {\n    public static void main(String[] args) throws InterruptedException {\n        Thread t1 = Thread.ofVirtual().start(() -> System.out.println(\"Virtual worker #1 active\"));\n        Thread t2 = Thread.ofVirtual().start(() -> System.out.println(\"Virtual worker #2 active\"));\n        t1.join(); t2.join();\n        System.out.println(\"All virtual threads finished.\");\n    }\n}";
        // Fallback: the async sample from lesson 22.
        return s.asyncIoCode();
    }

    /**
     * Five rows of six strings, in the layout seedLanguageCourse reads: the question, three
     * options, the correct index as text, and the explanation. Option 1 is always the spec-derived
     * answer and the index is always 1; options 2 and 3 are fixed wrong answers used for every
     * language. Questions 1 and 2 embed courseTitle, category and paradigm, so their text differs
     * per spec.
     */
    private static String[][] buildQuizQuestions(LanguageSpec s) {
        // A fresh array on each call. For Python, the first row's correct option is General
        // Programming. Its explanation reads Python is widely used in General Programming,
        // followed by the paradigm in parentheses.
        return new String[][]{
            { "What is the primary category and focus of the '" + s.courseTitle() + "' track?", s.category(), "Analog sound synthesis only", "Physical hardware wiring only", "1", s.langName() + " is widely used in " + s.category() + " (" + s.paradigm() + ")." },
            { "Which programming paradigm best characterizes " + s.langName() + "?", s.paradigm(), "A bitmap raster image format", "A low-speed dialup protocol", "1", s.langName() + " is recognized as: " + s.paradigm() + "." },
            { "Why do professional developers modularize logic into functions and classes in " + s.langName() + "?", "To create readable, reusable, and testable code with clear boundaries", "To make programs run 10x slower on purpose", "To disable compiler type checks completely", "1", "Modular functions and classes reduce repetition and improve maintainability." },
            { "How should unexpected input or runtime failures be handled in production " + s.langName() + " software?", "Use structured error handling (try/catch, Result types, guards) and sanitize inputs", "Ignore all errors and allow the application to crash silently", "Disable all error logging in production", "1", "Defensive validation and structured error handling ensure applications remain stable." },
            { "What is the recommended approach when structuring data collections in " + s.langName() + "?", "Choose appropriate structures (lists, maps, sets) and use safe iterators", "Always use a single unindexed global array for everything", "Never store more than 1 variable in a program", "1", "Choosing the right data structure optimizes lookup times and code readability." }
        };
    }
}
