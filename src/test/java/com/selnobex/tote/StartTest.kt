/*
 * Runs the app's start-up twice through the Start driver, which replays scripted actions against
 * drive, phone, data and screens folders and reports the screens shown. The methods run in name
 * order because the second test relies on the state the first leaves in the shared temp folder.
 * The second test launches a new JVM on the same folders and expects the first-run screens to be
 * skipped on the way to Home.
 */
package com.selnobex.tote

import java.io.BufferedReader
import java.io.File
import java.io.StringReader
import java.lang.management.ManagementFactory
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import stubs.start.Start

/** The start (README, Start): a first run goes through the first-run screens to Home; the next start goes straight to Home. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Start.PHONE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class StartTest {
    companion object {
        /**
         * Created once for the class and shared by both tests, so what the first run writes is
         * still there for the second.
         */
        private val folder: File = Files.createTempDirectory("start").toFile()

        /** The screens the start shows, each once, in order. */
        private fun start(actions: String): List<String> =
            Start.run(File(folder, "drive"), File(folder, "phone"), File(folder, "data"), File(folder, "screens"),
                BufferedReader(StringReader(actions)), System.out).distinct()
    }

    @Test
    fun a_firstRunGoesThroughTermsRegistrationAndOnboardingToHome() {
        // A classpath resource; the !! fails the test if it is missing.
        val actions = javaClass.getResource("/start/first-run.txt")!!.readText()
        assertEquals(listOf("LaunchActivity", "SplashActivity", "WelcomeActivity", "PermissionsActivity", "RegistrationActivity",
            "OnBoardingActivity", "OnBoardingTelemetryActivity", "HomeActivity"), start(actions))
    }

    @Test
    fun b_theNextStartGoesStraightToHome() {
        // a new process, as the README's start is (the drive's native library belongs to the first one)
        val actions = File(folder, "next.txt").apply { writeText("wait\nquit\n") }
        // Starts the child JVM with this JVM's arguments and classpath and passes the folders as
        // start.* properties, with out pointing to the screens folder; JUnitCore then runs Start
        // as a test class.
        val command = listOf(File(System.getProperty("java.home"), "bin/java").path) +
            ManagementFactory.getRuntimeMXBean().inputArguments +
            listOf("drive", "phone", "data", "out").map { "-Dstart.$it=" + File(folder, if (it == "out") "screens" else it) } +
            listOf("-Dstart.actions=$actions", "-cp", System.getProperty("java.class.path"), JUnitCore::class.java.name, Start::class.java.name)
        // Error output is merged into standard output, so a crash shows among the lines read;
        // readLines returns only once the child closes its output.
        val printed = ProcessBuilder(command).redirectErrorStream(true).start().inputStream.bufferedReader().readLines()
        // Only the lines starting with screen: count, with the prefix removed and repeats dropped,
        // as in start().
        val shown = printed.filter { it.startsWith("screen: ") }.map { it.removePrefix("screen: ") }.distinct()
        // The child's last twenty lines are the failure message, showing how it ended.
        assertEquals(printed.takeLast(20).joinToString("\n"), listOf("LaunchActivity", "SplashActivity", "WelcomeActivity", "HomeActivity"), shown)
    }
}
