/*
 * Runs one chosen test inside a single activity, swapping between a question layout, a four-answer
 * layout and two key layouts. The launcher passes a menu button's resource id as the "testId"
 * extra. setContent maps that id and the 1-based questId to a question string, and onClick moves
 * questId and picks the next screen. State shared by the methods (questId, answerId and the
 * showAnsw, showKey and specialTest flags) is mostly written by setContent and read on the
 * following click, so setContent must run after every change of questId. Answer buttons store
 * answerId and fade the answers out, and showKey then picks the key text from testId and answerId.
 */
package com.CalviVik.rikie.testysecondtry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;

/**
 * The activity is the one click listener for the buttons of all four layouts, so onClick
 * dispatches on the view id whichever layout is on screen.
 */
public class TestViewer extends Activity implements View.OnClickListener{
    /**
     * testId is compared with R.id.btn1T to R.id.btn10T, so it holds a button id, not an index.
     * questId starts at 1 for the first screen. answerId stays 0 until an answer button or a
     * special question sets it to 1 to 4.
     */
    int testId, questId = 1, answerId = 0;
    /**
     * When showAnsw is true, the next Next click opens the answers layout. When showKey is true,
     * the next Next click goes straight to a key. specialTest chooses the key layout whose button
     * returns to the questions instead of the one that ends the test.
     */
    Boolean showAnsw = false, animFinished = false, specialTest = false, showKey = false;
    ImageButton btnBack, btnNext;
    TextView testTV, keyTV, hintTV;
    LinearLayout answersLayout;
    Button btnAnswer1, btnAnswer2, btnAnswer3, btnAnswer4, btnNextQuest, btnTestFin;
    String Tag = "my_log";
    /**
     * The ad object is built with this activity as its context, and the lifecycle callbacks at the
     * end forward to it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_viewer);
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
        testTV = findViewById(R.id.testTV);
        hintTV = findViewById(R.id.hintTV);
        // The hint stays invisible until setContent raises it on the questions that have one.
        hintTV.setAlpha(0);
        Intent intent = getIntent();
        // With no extra, testId keeps its initial 0, no case in setContent matches, and no
        // question text is set.
        testId = intent.getIntExtra("testId", testId);
        Log.d(Tag, "" + testId);
        // First screen of the test, with questId still 1.
        setContent(testId, questId);
    }

    @Override
    public void onClick(View v) {
        // Fresh animation objects are loaded on each click and used by the block after the switch,
        // whichever button was pressed.
        Animation animBack = AnimationUtils.loadAnimation(this, R.anim.hide_backbtn);
        Animation animNext = AnimationUtils.loadAnimation(this, R.anim.hide_nextbtn);
        Animation animTextDisap = AnimationUtils.loadAnimation(this, R.anim.text_disappearing);
        switch (v.getId()){
            case R.id.btnBack:
                // questId never drops below 1. Question 1 also hides and disables the back button.
                if(questId != 1) questId--;
                break;
            case R.id.btnNext:
                // Example for test 1: question 5 set showAnsw to true, so Next here opens the
                // answers instead of moving to a sixth question.
                if(showAnsw) showAnswers(testId);
                else {
                    questId++;
                    // Example for test 8: question 9 set showKey, so Next raises questId to 10 and
                    // shows key t8K1 at once, without an answers screen.
                    if(showKey) showKey();
                }
                break;
            case R.id.btnTestFin:
                // finish() only requests closing, so the animations and setContent after the
                // switch still run in this call.
                finish();
                break;
            case R.id.btnNextQuest:
                // Clearing specialTest first lets setContent pass the !specialTest guard of test 8
                // question 10. The question layout is inflated again, so its views must be looked
                // up and given listeners anew; the old fields point at views that are no longer
                // shown.
                specialTest = false;
                setContentView(R.layout.activity_test_viewer);
                btnBack = findViewById(R.id.btnBack);
                btnBack.setOnClickListener(this);
                btnNext = findViewById(R.id.btnNext);
                btnNext.setOnClickListener(this);
                testTV = findViewById(R.id.testTV);
                hintTV = findViewById(R.id.hintTV);
                setContent(testId, questId);
                break;
            case R.id.btnAnswer1:
                // The chosen answer number (1 to 4) is kept in answerId for showKey, which runs
                // only after the fade-out ends.
                answerId = 1;
                btnAnswPressed();
                break;
            case R.id.btnAnswer2:
                answerId = 2;
                btnAnswPressed();
                break;
            case R.id.btnAnswer3:
                answerId = 3;
                btnAnswPressed();
                break;
            case R.id.btnAnswer4:
                answerId = 4;
                btnAnswPressed();
                break;
            default:break;
        }
        // This runs for every click. After a layout swap these fields still hold the question
        // views found earlier, not views of the layout now shown.
        btnBack.startAnimation(animBack);
        btnNext.startAnimation(animNext);
        testTV.startAnimation(animTextDisap);
        // This runs even after the answers or key layout has replaced the questions, so the flags
        // and answerId it sets apply to the next click. Example, test 10: Next from question 4
        // makes questId 5 and shows key t10K1, and then this call sets answerId to 2 for the key
        // that follows question 5.
        setContent(testId, questId);
    }

    /**
     * Shows question questId of test testId in testTV and sets the shared flags for that position.
     * Question ids with no case leave the previous text in place.
     */
    void setContent(int testId, int questId){
        Animation animTextAppear = AnimationUtils.loadAnimation(this, R.anim.text_appearence);
        // The hint is reset on each call, so only the cases that set it back to 1 show it.
        hintTV.setAlpha(0);
        switch (testId) {
            case R.id.btn1T:
                switch (questId) {
                    case 1:
                        // Question 1 hides and disables back, and question 2 brings it back, so
                        // stepping from 2 to 1 hides it again.
                        btnBack.setEnabled(false);
                        btnBack.setAlpha(0);
                        testTV.setText(R.string.t1Q1);
                        break;
                    case 2:
                        btnBack.setEnabled(true);
                        btnBack.setAlpha(255);
                        testTV.setText(R.string.t1Q2);
                        break;
                    case 3: testTV.setText(R.string.t1Q3); break;
                    // The next-to-last question clears showAnsw, so stepping back from question 5
                    // and pressing Next here moves to question 5 again instead of opening the
                    // answers.
                    case 4: testTV.setText(R.string.t1Q4); showAnsw = false; break;
                    case 5: testTV.setText(R.string.t1Q5); showAnsw = true; break;
                    default: break;
                }
                break;
            case R.id.btn2T:
                switch (questId) {
                    case 1:
                        btnBack.setEnabled(false);
                        btnBack.setAlpha(0);
                        testTV.setText(R.string.t2Q1);
                        break;
                    case 2:
                        btnBack.setEnabled(true);
                        btnBack.setAlpha(255);
                        testTV.setText(R.string.t2Q2);
                        break;
                    case 3: testTV.setText(R.string.t2Q3); showAnsw = false; break;
                    case 4: testTV.setText(R.string.t2Q4); showAnsw = true; break;
                    default: break;
                }
                break;
            case R.id.btn3T:
                switch (questId) {
                    case 1:
                        btnBack.setEnabled(false);
                        btnBack.setAlpha(0);
                        testTV.setText(R.string.t3Q1);
                        break;
                    case 2:
                        btnBack.setEnabled(true);
                        btnBack.setAlpha(255);
                        testTV.setText(R.string.t3Q2);
                        break;
                    case 3: testTV.setText(R.string.t3Q3); showAnsw = false; break;
                    case 4: testTV.setText(R.string.t3Q4); showAnsw = true; break;
                    default: break;
                }
                break;
            case R.id.btn4T:
                switch (questId) {
                    case 1:
                        btnBack.setEnabled(false);
                        btnBack.setAlpha(0);
                        testTV.setText(R.string.t4Q1);
                        break;
                    case 2:
                        btnBack.setEnabled(true);
                        btnBack.setAlpha(255);
                        testTV.setText(R.string.t4Q2);
                        break;
                    case 3: testTV.setText(R.string.t4Q3); break;
                    case 4: testTV.setText(R.string.t4Q4); break;
                    case 5: testTV.setText(R.string.t4Q5); showAnsw = false; break;
                    case 6: testTV.setText(R.string.t4Q6); showAnsw = true; break;
                    default: break;
                }
                break;
            case R.id.btn5T:
                switch (questId) {
                    case 1:
                        btnBack.setEnabled(false);
                        btnBack.setAlpha(0);
                        testTV.setText(R.string.t5Q1);
                        break;
                    case 2:
                        btnBack.setEnabled(true);
                        btnBack.setAlpha(255);
                        testTV.setText(R.string.t5Q2);
                        break;
                    case 3: testTV.setText(R.string.t5Q3); break;
                    case 4: testTV.setText(R.string.t5Q4); break;
                    case 5: testTV.setText(R.string.t5Q5); break;
                    case 6: testTV.setText(R.string.t5Q6); break;
                    case 7: testTV.setText(R.string.t5Q7); showAnsw = false; break;
                    case 8: testTV.setText(R.string.t5Q8); showAnsw = true; break;
                    default: break;
                }
                break;
            case R.id.btn6T:
                switch (questId) {
                    case 1:
                        btnBack.setEnabled(false);
                        btnBack.setAlpha(0);
                        testTV.setText(R.string.t6Q1);
                        break;
                    case 2:
                        btnBack.setEnabled(true);
                        btnBack.setAlpha(255);
                        testTV.setText(R.string.t6Q2);
                        break;
                    case 3: testTV.setText(R.string.t6Q3); break;
                    case 4: testTV.setText(R.string.t6Q4); break;
                    case 5: testTV.setText(R.string.t6Q5); break;
                    case 6: testTV.setText(R.string.t6Q6); showAnsw = false; break;
                    case 7: testTV.setText(R.string.t6Q7); showAnsw = true; break;
                    default: break;
                }
                break;
            case R.id.btn7T:
                switch (questId) {
                    case 1:
                        btnBack.setEnabled(false);
                        btnBack.setAlpha(0);
                        testTV.setText(R.string.t7Q1);
                        break;
                    case 2:
                        btnBack.setEnabled(true);
                        btnBack.setAlpha(255);
                        testTV.setText(R.string.t7Q2);
                        break;
                    case 3: testTV.setText(R.string.t7Q3); break;
                    case 4: testTV.setText(R.string.t7Q4); break;
                    case 5: testTV.setText(R.string.t7Q5); break;
                    case 6: testTV.setText(R.string.t7Q6); showAnsw = false; break;
                    case 7: testTV.setText(R.string.t7Q7); showAnsw = true; break;
                    default: break;
                }
                break;
            case R.id.btn8T:
                switch (questId) {
                    case 1:
                        btnBack.setEnabled(false);
                        btnBack.setAlpha(0);
                        // Test 8 opens with a preview text, so each later screen n shows t8Q(n-1).
                        testTV.setText(R.string.testPreview);
                        break;
                    case 2:
                        btnBack.setEnabled(true);
                        btnBack.setAlpha(255);
                        testTV.setText(R.string.t8Q1);
                        break;
                    case 3: testTV.setText(R.string.t8Q2); break;
                    case 4: testTV.setText(R.string.t8Q3); break;
                    case 5: testTV.setText(R.string.t8Q4); break;
                    case 6: testTV.setText(R.string.t8Q5); break;
                    case 7: testTV.setText(R.string.t8Q6); break;
                    // Question 8 clears both flags, so stepping back from 9 to 8 and pressing Next
                    // shows question 9 again, not a key.
                    case 8: specialTest = false; showKey = false; testTV.setText(R.string.t8Q7); break;
                    // This question shows the hint and arms the first key: Next makes questId 10
                    // and showKey shows t8K1 with the button that returns to the questions.
                    case 9: testTV.setText(R.string.t8Q8);hintTV.setAlpha(1); specialTest = true; answerId = 1; showKey = true; break;
                    // The guard keeps the trailing setContent calls made while the t8K1 key is
                    // shown from acting. After btnNextQuest clears specialTest, this shows the
                    // last question without a back button and arms key 2. From here Next leads to
                    // the final key.
                    case 10: if(!specialTest) {btnBack.setEnabled(false); btnBack.setAlpha(0); testTV.setText(R.string.t8Q9); answerId = 2; showKey = true;} break;
                    default:break;
                }
                break;
            case R.id.btn9T:
                switch (questId) {
                    case 1:
                        btnBack.setEnabled(false);
                        btnBack.setAlpha(0);
                        testTV.setText(R.string.t9Q1);
                        break;
                    case 2:
                        btnBack.setEnabled(true);
                        btnBack.setAlpha(255);
                        testTV.setText(R.string.t9Q2);
                        break;
                    case 3: testTV.setText(R.string.t9Q3); break;
                    case 4: testTV.setText(R.string.t9Q4); break;
                    case 5: testTV.setText(R.string.t9Q5); showAnsw = false; break;
                    case 6: testTV.setText(R.string.t9Q6); showAnsw = true; break;
                    default: break;
                }
                break;
            case R.id.btn10T:
                switch (questId) {
                    case 1:
                        btnBack.setEnabled(false);
                        btnBack.setAlpha(0);
                        testTV.setText(R.string.t10Q1);
                        break;
                    case 2:
                        btnBack.setEnabled(true);
                        btnBack.setAlpha(255);
                        testTV.setText(R.string.t10Q2);
                        break;
                    // Question 3 clears the flags, so stepping back from 4 does not keep its key
                    // armed.
                    case 3: testTV.setText(R.string.t10Q3); specialTest = false; showKey = false; break;
                    // Questions 4 to 7 each arm the key with the same number minus 3. Keys 1 to 3
                    // use the return layout because specialTest is true here.
                    case 4: testTV.setText(R.string.t10Q4); hintTV.setAlpha(1); specialTest = true; answerId = 1; showKey = true; break;
                    case 5: testTV.setText(R.string.t10Q5); btnBack.setEnabled(false); btnBack.setAlpha(0); specialTest = true; answerId = 2; showKey = true; break;
                    case 6: testTV.setText(R.string.t10Q6); btnBack.setEnabled(false); btnBack.setAlpha(0); specialTest = true; answerId = 3; showKey = true; break;
                    // specialTest is not set at 7, and btnNextQuest has just cleared it, so key
                    // t10K4 opens in the layout that ends the test.
                    case 7: testTV.setText(R.string.t10Q7); btnBack.setEnabled(false); btnBack.setAlpha(0); answerId = 4; showKey = true; break;
                    default: break;
                }
                break;
            default:break;
        }
        // Each call fades testTV back in, matching the fade-out that onClick starts.
        testTV.startAnimation(animTextAppear);
    }

    /**
     * Replaces the screen with four answer buttons whose labels depend on testId. Tests 8 and 10
     * never set showAnsw, so they never reach this method and have no case here.
     */
    void showAnswers(int testId){
        setContentView(R.layout.test_viewer_answers);
        // questId goes back to 1 and showAnsw is cleared, so the setContent call that follows in
        // onClick and any later question screen start again from the first question.
        questId = 1;
        showAnsw = false;
        btnAnswer1 = findViewById(R.id.btnAnswer1);
        btnAnswer1.setOnClickListener(this);
        btnAnswer2 = findViewById(R.id.btnAnswer2);
        btnAnswer2.setOnClickListener(this);
        btnAnswer3 = findViewById(R.id.btnAnswer3);
        btnAnswer3.setOnClickListener(this);
        btnAnswer4 = findViewById(R.id.btnAnswer4);
        btnAnswer4.setOnClickListener(this);

        switch (testId) {
            case R.id.btn1T:
                btnAnswer1.setText(R.string.t1A1);
                btnAnswer2.setText(R.string.t1A2);
                btnAnswer3.setText(R.string.t1A3);
                btnAnswer4.setText(R.string.t1A4);
                break;
            case R.id.btn2T:
                btnAnswer1.setText(R.string.t2A1);
                btnAnswer2.setText(R.string.t2A2);
                btnAnswer3.setText(R.string.t2A3);
                btnAnswer4.setText(R.string.t2A4);
                break;
            case R.id.btn3T:
                btnAnswer1.setText(R.string.t3A1);
                btnAnswer2.setText(R.string.t3A2);
                btnAnswer3.setText(R.string.t3A3);
                btnAnswer4.setText(R.string.t3A4);
                break;
            case R.id.btn4T:
                btnAnswer1.setText(R.string.t4A1);
                btnAnswer2.setText(R.string.t4A2);
                btnAnswer3.setText(R.string.t4A3);
                btnAnswer4.setText(R.string.t4A4);
                break;
            case R.id.btn5T:
                btnAnswer1.setText(R.string.t5A1);
                btnAnswer2.setText(R.string.t5A2);
                btnAnswer3.setText(R.string.t5A3);
                btnAnswer4.setText(R.string.t5A4);
                break;
            case R.id.btn6T:
                btnAnswer1.setText(R.string.t6A1);
                btnAnswer2.setText(R.string.t6A2);
                btnAnswer3.setText(R.string.t6A3);
                btnAnswer4.setText(R.string.t6A4);
                break;
            case R.id.btn7T:
                btnAnswer1.setText(R.string.t7A1);
                btnAnswer2.setText(R.string.t7A2);
                btnAnswer3.setText(R.string.t7A3);
                btnAnswer4.setText(R.string.t7A4);
                break;
            case R.id.btn9T:
                btnAnswer1.setText(R.string.t9A1);
                btnAnswer2.setText(R.string.t9A2);
                btnAnswer3.setText(R.string.t9A3);
                btnAnswer4.setText(R.string.t9A4);
                break;
            default:break;
        }
    }

    /**
     * Fades out the answers and opens the key only when the fade ends. The listener is attached
     * right after startAnimation but still fires, because the animation runs over later frames.
     */
    void btnAnswPressed(){
        answersLayout = findViewById(R.id.answersLayout);
        Animation animTextDisap = AnimationUtils.loadAnimation(this, R.anim.text_disappearing);
        answersLayout.startAnimation(animTextDisap);
        animTextDisap.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation animTextDisap) {}
            @Override
            public void onAnimationEnd(Animation animTextDisap){
                showKey();
            }
            @Override
            public void onAnimationRepeat(Animation animTextDisap) {}
        });
    }

    /**
     * Replaces the screen with a key layout and sets its text from testId and answerId. When
     * specialTest is true, the layout's button returns to the questions through btnNextQuest.
     * Otherwise its button ends the activity through btnTestFin.
     */
    void showKey(){
        if(specialTest) {
            setContentView(R.layout.quest_key);
            keyTV = findViewById(R.id.keyTV);
            btnNextQuest = findViewById(R.id.btnNextQuest);
            btnNextQuest.setOnClickListener(this);
            btnNextQuest.setText(R.string.btnNextQuestion);
        } else {
            setContentView(R.layout.key);
            keyTV = findViewById(R.id.keyTV);
            btnTestFin = findViewById(R.id.btnTestFin);
            btnTestFin.setOnClickListener(this);
            btnTestFin.setText(R.string.btnToMenu);
        }
        switch (testId) {
            case R.id.btn1T:
                switch (answerId) {
                    case 1: keyTV.setText(R.string.t1K1); break;
                    case 2: keyTV.setText(R.string.t1K2); break;
                    case 3: keyTV.setText(R.string.t1K3); break;
                    case 4: keyTV.setText(R.string.t1K4); break;
                    default: break;
                }
                break;
            case R.id.btn2T:
                switch (answerId) {
                    case 1: keyTV.setText(R.string.t2K1); break;
                    case 2: keyTV.setText(R.string.t2K2); break;
                    case 3: keyTV.setText(R.string.t2K3); break;
                    case 4: keyTV.setText(R.string.t2K4); break;
                    default: break;
                }
                break;
            case R.id.btn3T:
                switch (answerId) {
                    case 1: keyTV.setText(R.string.t3K1); break;
                    case 2: keyTV.setText(R.string.t3K2); break;
                    case 3: keyTV.setText(R.string.t3K3); break;
                    case 4: keyTV.setText(R.string.t3K4); break;
                    default: break;
                }
                break;
            case R.id.btn4T:
                switch (answerId) {
                    case 1: keyTV.setText(R.string.t4K1); break;
                    case 2: keyTV.setText(R.string.t4K2); break;
                    case 3: keyTV.setText(R.string.t4K3); break;
                    case 4: keyTV.setText(R.string.t4K4); break;
                    default: break;
                }
                break;
            case R.id.btn5T:
                switch (answerId) {
                    case 1: keyTV.setText(R.string.t5K1); break;
                    case 2: keyTV.setText(R.string.t5K2); break;
                    case 3: keyTV.setText(R.string.t5K3); break;
                    case 4: keyTV.setText(R.string.t5K4); break;
                    default: break;
                }
                break;
            case R.id.btn6T:
                switch (answerId) {
                    case 1: keyTV.setText(R.string.t6K1); break;
                    case 2: keyTV.setText(R.string.t6K2); break;
                    case 3: keyTV.setText(R.string.t6K3); break;
                    case 4: keyTV.setText(R.string.t6K4); break;
                    default: break;
                }
                break;
            case R.id.btn7T:
                switch (answerId) {
                    case 1: keyTV.setText(R.string.t7K1); break;
                    case 2: keyTV.setText(R.string.t7K2); break;
                    case 3: keyTV.setText(R.string.t7K3); break;
                    case 4: keyTV.setText(R.string.t7K4); break;
                    default: break;
                }
                break;
            case R.id.btn8T:
                switch (answerId) {
                    case 1: keyTV.setText(R.string.t8K1); break;
                    // The last key of test 8 clears showKey, so a later Next does not try to open
                    // a key again.
                    case 2: keyTV.setText(R.string.t8K2); showKey = false; break;
                    default: break;
                }
                break;
            case R.id.btn9T:
                switch (answerId) {
                    case 1: keyTV.setText(R.string.t9K1); break;
                    case 2: keyTV.setText(R.string.t9K2); break;
                    case 3: keyTV.setText(R.string.t9K3); break;
                    case 4: keyTV.setText(R.string.t9K4); break;
                    default: break;
                }
                break;
            case R.id.btn10T:
                switch (answerId) {
                    case 1: keyTV.setText(R.string.t10K1); break;
                    case 2: keyTV.setText(R.string.t10K2); break;
                    case 3: keyTV.setText(R.string.t10K3); break;
                    // The same clearing applies to the last key of test 10.
                    case 4: keyTV.setText(R.string.t10K4); showKey = false; break;
                    default: break;
                }
                break;
            default:break;
        }
    }

    @Override
    public void onResume() {
        // The activity's own resume runs first, then the ad object is told.
        super.onResume();
        startAppAd.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    public void onBackPressed() {
        // The ad object is told first, because super.onBackPressed() finishes the activity.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }
}
