/*
 * Starts the app host, prints its first state and takes a screenshot, then reads standard input
 * one line at a time, passing each command to the matching AppHost action. After each action it
 * prints the resulting state. Blank lines, screenshot and unknown commands skip that printout. The
 * shots counter, shared by run and screenshot, numbers the screenshots that are saved without a
 * given name.
 */
package host;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * The start (run by start.sh, not by the test suite): MainActivity under Robolectric against the
 * replacement server, driven by commands on standard input. After each step it prints the toolbar
 * title, the visible texts and any new notification.
 *
 *   tap TEXT [@ NEAR] | type FIELD = TEXT | enter | select ITEM | scroll | back | drawer | offline | online | push JSON | wait SECONDS | screenshot [FILE] | quit
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Numbers the automatic screenshots; the one taken at start becomes screen-1.png.
     */
    private int shots;

    @Test
    public void run() throws Exception {
        System.out.println("server: " + AppHost.serverUrl());
        AppHost host = AppHost.start();
        show(host, "start");
        screenshot(host, null);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            // The command is the first word; for "tap  Sign in @ Menu" the argument becomes "Sign
            // in @ Menu", and a blank line yields command "", which is skipped.
            String command = line.split("\\s+", 2)[0];
            String argument = line.length() > command.length() ? line.substring(command.length()).trim() : "";
            switch (command) {
                case "":
                    continue;
                case "quit":
                    return;
                case "tap":
                    // "Save @ Notes" splits into tap("Save", "Notes"); without a spaced @ the
                    // whole argument goes to the one-argument tap.
                    String[] at = argument.split("\\s+@\\s+", 2);
                    if (!(at.length == 2 ? host.tap(at[0], at[1]) : host.tap(argument))) System.out.println("nothing to tap: " + argument);
                    break;
                case "type":
                    String[] parts = argument.split("\\s*=\\s*", 2);
                    if (parts.length < 2 || !host.type(parts[0], parts[1])) System.out.println("no field: " + argument);
                    break;
                case "enter":
                    if (!host.enter()) System.out.println("nothing typed into");
                    break;
                case "select":
                    if (!host.select(argument)) System.out.println("nothing to select: " + argument);
                    break;
                case "scroll":
                    if (!host.scroll()) System.out.println("nothing to scroll");
                    break;
                case "back":
                    host.back();
                    break;
                case "drawer":
                    host.openDrawer();
                    break;
                case "offline":
                case "online":
                    host.setOnline(command.equals("online"));
                    break;
                case "push":
                    // The raw JSON text is sent as the push's "message" value.
                    Bundle data = new Bundle();
                    data.putString("message", argument);
                    host.push(data);
                    break;
                case "wait":
                    // The condition is never true, so this runs the full time: 5 seconds by
                    // default. A non-numeric argument throws and ends the run.
                    host.runUntil(() -> false, argument.isEmpty() ? 5 : Integer.parseInt(argument));
                    break;
                case "screenshot":
                    screenshot(host, argument.isEmpty() ? null : argument);
                    // Skips the state printout; the screenshot line is the only output.
                    continue;
                default:
                    System.out.println("commands: tap TEXT [@ NEAR] | type FIELD = TEXT | enter | select ITEM | scroll | back | drawer | offline | online | push JSON | wait SECONDS | screenshot [FILE] | quit");
                    continue;
            }
            // Labels the printout with the whole command line.
            show(host, line);
        }
    }

    private static void show(AppHost host, String step) {
        System.out.println("== " + step);
        // Set, for example, after back with an empty fragment back stack, since HostShadowActivity
        // then finishes the activity.
        if (host.activity.isFinishing()) {
            System.out.println("(the app has finished)");
        }
        System.out.println("title: " + host.title());
        for (String text : host.texts()) {
            // Newlines are flattened so that each text stays on a single output line.
            System.out.println("  " + text.replace('\n', ' '));
        }
        for (String notification : host.newNotifications()) {
            System.out.println("notification: " + notification.replace('\n', ' '));
        }
        // Flushes so a process reading this output sees each step at once.
        System.out.flush();
    }

    private void screenshot(AppHost host, String file) throws Exception {
        if (file == null) {
            // Only auto-named shots go under target/start, so only that directory is created; a
            // given file path is used as written.
            new File("target/start").mkdirs();
            file = "target/start/screen-" + (++shots) + ".png";
        }
        host.screenshot(file);
        System.out.println("screenshot: " + file);
    }
}
