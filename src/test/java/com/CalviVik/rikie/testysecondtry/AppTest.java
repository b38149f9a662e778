/*
 * Robolectric tests that drive the menu and the test viewer through their views and check the
 * texts, button states, hint alpha and ad SDK calls. open builds a fresh menu, clicks one test's
 * button, takes the intent the menu recorded and builds a viewer from it. It stores menu, started
 * and viewer in fields that the helpers and assertions read, so every test calls it first, and
 * calling it again replaces all three. tap clicks a view and then advances the main looper one
 * second, so texts are read only after the animations and delayed handlers have run.
 */
package com.CalviVik.rikie.testysecondtry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Set by open and read by the helpers; null until open runs.
     */
    private MainActivity menu;
    private ShadowActivity.IntentForResult started;
    private ActivityController<TestViewer> viewer;

    /** Starts the menu, taps a test's button and opens the viewer with the intent the menu built. */
    private void open(int testButton) {
        menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(testButton).performClick();
        // Consumes the start that the click recorded; open builds the viewer from its intent.
        started = shadowOf(menu).getNextStartedActivityForResult();
        viewer = Robolectric.buildActivity(TestViewer.class, started.intent).setup();
    }

    /** Taps a view of the viewer's current screen and lets its animations end. */
    private void tap(int id) {
        viewer.get().findViewById(id).performClick();
        // The assertions assume one second covers every animation the viewer starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void tap(int id, int times) {
        for (int i = 0; i < times; i++) tap(id);
    }

    private String text(int id) {
        return ((TextView) viewer.get().findViewById(id)).getText().toString();
    }

    private void assertBackShown(boolean shown) {
        ImageButton back = viewer.get().findViewById(R.id.btnBack);
        assertEquals(shown, back.isEnabled());
        // A shown back button is both enabled and at image alpha 255; a hidden one is disabled and
        // at alpha 0, so both checks must agree.
        assertEquals(shown ? 255 : 0, back.getImageAlpha());
    }

    @Test
    public void menuShowsTenTestsAndStartsTheViewerWithTheTappedButtonsId() {
        // Only button 3 is tapped, but the labels of all ten buttons are checked.
        open(R.id.btn3T);
        int[] buttons = {R.id.btn1T, R.id.btn2T, R.id.btn3T, R.id.btn4T, R.id.btn5T,
                R.id.btn6T, R.id.btn7T, R.id.btn8T, R.id.btn9T, R.id.btn10T};
        for (int n = 1; n <= 10; n++) {
            assertEquals("Test " + n, ((TextView) menu.findViewById(buttons[n - 1])).getText().toString());
        }
        assertEquals(TestViewer.class.getName(), started.intent.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check.
        assertEquals(R.id.btn3T, started.intent.getIntExtra("testId", 0));
    }

    @Test
    public void openingATestShowsItsFirstQuestionWithBackHidden() {
        open(R.id.btn3T);
        assertEquals("Test 3, question 1", text(R.id.testTV));
        assertBackShown(false);
        assertEquals(0f, viewer.get().findViewById(R.id.hintTV).getAlpha(), 0f);
        // Opening a second test replaces the fields; test 8 starts on a preview instead of
        // question 1.
        open(R.id.btn8T);
        assertEquals("Test 8, preview", text(R.id.testTV));
    }

    @Test
    public void nextAndBackStepThroughTheQuestionsWithAnimations() {
        open(R.id.btn5T);
        // A plain click without idling, so the animations are still attached when they are
        // checked.
        viewer.get().findViewById(R.id.btnNext).performClick();
        assertNotNull(viewer.get().findViewById(R.id.btnBack).getAnimation());
        assertNotNull(viewer.get().findViewById(R.id.btnNext).getAnimation());
        assertNotNull(viewer.get().findViewById(R.id.testTV).getAnimation());
        // The earlier click and this one take question 1 to question 3.
        tap(R.id.btnNext);
        assertEquals("Test 5, question 3", text(R.id.testTV));
        tap(R.id.btnBack);
        assertEquals("Test 5, question 2", text(R.id.testTV));
    }

    @Test
    public void backAppearsFromQuestionTwoAndNeverGoesBelowOne() {
        open(R.id.btn1T);
        // At question 1, back leaves the text at question 1.
        tap(R.id.btnBack);
        assertEquals("Test 1, question 1", text(R.id.testTV));
        assertBackShown(false);
        tap(R.id.btnNext);
        assertBackShown(true);
        tap(R.id.btnBack);
        assertEquals("Test 1, question 1", text(R.id.testTV));
        assertBackShown(false);
    }

    @Test
    public void lastQuestionOpensTheAnswersAndAnAnswerShowsItsKeyThenTheMenu() {
        open(R.id.btn2T);
        // Three taps take question 1 to question 4; a fourth tap opens the answers.
        tap(R.id.btnNext, 3);
        assertEquals("Test 2, question 4", text(R.id.testTV));
        tap(R.id.btnNext);
        for (int k = 1; k <= 4; k++) {
            // Relies on the four answer ids being consecutive, for example k=3 gives btnAnswer1 +
            // 2, which is btnAnswer3.
            int answer = R.id.btnAnswer1 + k - 1;
            assertEquals("Test 2, answer " + k, text(answer));
        }
        tap(R.id.btnAnswer3);
        assertEquals("Test 2, key to answer 3", text(R.id.keyTV));
        assertEquals("To the menu", text(R.id.btnTestFin));
        tap(R.id.btnTestFin);
        // Finishing the viewer is what returns control to the menu.
        assertTrue(viewer.get().isFinishing());
    }

    @Test
    public void steppingBackFromTheLastQuestionMakesNextAPlainAdvance() {
        open(R.id.btn2T);
        tap(R.id.btnNext, 3);
        // Back from question 4 to 3, then next returns to 4 and not to the answers, which
        // answersLayout being absent confirms.
        tap(R.id.btnBack);
        tap(R.id.btnNext);
        assertEquals("Test 2, question 4", text(R.id.testTV));
        assertNull(viewer.get().findViewById(R.id.answersLayout));
    }

    @Test
    public void testEightChainsAKeyAndAQuestionBeforeItsLastKey() {
        open(R.id.btn8T);
        // The preview counts as one step, so eight taps reach question 8.
        tap(R.id.btnNext, 8);
        assertEquals("Test 8, question 8", text(R.id.testTV));
        assertEquals(1f, viewer.get().findViewById(R.id.hintTV).getAlpha(), 0f);
        tap(R.id.btnNext);
        assertEquals("Test 8, key 1", text(R.id.keyTV));
        assertEquals("Next question", text(R.id.btnNextQuest));
        tap(R.id.btnNextQuest);
        assertEquals("Test 8, question 9", text(R.id.testTV));
        assertEquals(0f, viewer.get().findViewById(R.id.hintTV).getAlpha(), 0f);
        // On question 9 back is hidden, so the key screen can't be stepped back into.
        assertBackShown(false);
        tap(R.id.btnNext);
        assertEquals("Test 8, key 2", text(R.id.keyTV));
        tap(R.id.btnTestFin);
        assertTrue(viewer.get().isFinishing());
    }

    @Test
    public void testEightSteppingBackFromQuestionNineUndoesItsKeyChain() {
        open(R.id.btn8T);
        tap(R.id.btnNext, 8);
        // Back from question 8 lands on question 7, and the hint goes back to alpha 0.
        tap(R.id.btnBack);
        assertEquals("Test 8, question 7", text(R.id.testTV));
        assertEquals(0f, viewer.get().findViewById(R.id.hintTV).getAlpha(), 0f);
        tap(R.id.btnNext);
        assertEquals("Test 8, question 8", text(R.id.testTV));
        assertNull(viewer.get().findViewById(R.id.keyTV));
    }

    @Test
    public void testTenKeysOneToThreeLeadToTheNextQuestionAndKeyFourToTheMenu() {
        open(R.id.btn10T);
        tap(R.id.btnNext, 3);
        assertEquals("Test 10, question 4", text(R.id.testTV));
        // For k=1 next shows key 1 and next question gives question 5; after k=3 the viewer is on
        // question 7, whose next leads to key 4.
        for (int k = 1; k <= 3; k++) {
            tap(R.id.btnNext);
            assertEquals("Test 10, key " + k, text(R.id.keyTV));
            tap(R.id.btnNextQuest);
            assertEquals("Test 10, question " + (k + 4), text(R.id.testTV));
            assertBackShown(false);
        }
        tap(R.id.btnNext);
        assertEquals("Test 10, key 4", text(R.id.keyTV));
        // The last key has no next-question button, only the way back to the menu.
        assertNull(viewer.get().findViewById(R.id.btnNextQuest));
        tap(R.id.btnTestFin);
        assertTrue(viewer.get().isFinishing());
    }

    @Test
    public void everyReturnFromTheViewerShowsAnAdAndTheViewerHandsItsEventsToTheAdSdk() {
        open(R.id.btn1T);
        viewer.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        viewer.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Pausing runs the viewer's onPause, whose ad call is expected in the log.
        viewer.pause();
        assertTrue(viewer.get().isFinishing());
        // Hands the finished viewer's result to the menu, as the system does.
        ShadowActivity finished = shadowOf(viewer.get());
        // The result is passed to the menu here; showAd and loadAd are logged only after onPause,
        // so they come from the menu's handling of this result.
        shadowOf(menu).receiveResult(started.intent, finished.getResultCode(), finished.getResultIntent());
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdSdkStandIn")) calls.add(item.msg);
        // Menu setup logs the ad constructor, init and showSlider. The viewer then logs its own
        // constructor, onResume, onBackPressed and onPause. The menu logs showAd and loadAd last.
        assertEquals(List.of("StartAppAd(MainActivity)", "init(YOUR_DEV_ID, YOUR_APP_ID, false)",
                "showSlider(MainActivity)", "StartAppAd(TestViewer)", "onResume()", "onBackPressed()",
                "onPause()", "showAd()", "loadAd()"), calls);
    }
}
