/*
 * A slider bar that edits one beauty, face-shape, filter or preset setting at a time for the
 * attached MtSDK, and saves each value in BeautyConfig. Callers must call attach first. It stores
 * the SDK, registers the view with RxBus and inflates the child views, and every show, hide and
 * bus method uses those children, so none can run before it. Detaching the view unregisters it
 * from the bus. Bus events and the show methods set currentAction and load the saved value into
 * the slider. onProgressChanged then switches on that same string to send the user's drags to the
 * SDK and BeautyConfig. Filter and preset choices are also written back to the static
 * FilterSettings fields that the constructors read, so a new bar starts on the same selection.
 */
package com.zenrovo.mt.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zenrovo.mt.utils.BeautyConfig;
import com.zenrovo.sdk.MtSDK;
import com.zenrovo.sdk.model.MtBeautyStyle;

import app.beauty.ui.R;
import app.effect.BeautyPreset;
import app.effect.EffectFilter;
import app.effect.FilterSettings;
import app.effect.ToneFilterType;

/**
 * Slider positions map to settings on three scales. Plain settings store the position as is, and
 * the bubble math treats it as 0 to 100. Centred settings store position - 50. Philtrum and nose
 * thinning store 50 - position. For example, position 70 saves 70, 20 or -20 under these three
 * scales.
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class MtBarView extends LinearLayout {

    // One slider shared by every setting. Its position only means something together with
    // currentAction, which names the setting it edits.
    private SeekBar seekBar;
    // A floating label that is visible only during a drag. showPlainValue and showCenteredValue
    // set its text and move it over the thumb.
    private TextView bubbleText;
    // A fixed label that shows the value followed by a % sign. Its colour follows the
    // MT_BAR_TO_BLACK event.
    private TextView numberText;
    // A marker that stays hidden on plain settings and on centred positions 49 to 51.
    private View middleView;
    // A strip whose pixel width showCenteredValue sets. It is removed on plain settings.
    private View progressView;
    // Assigned in attach before the view registers on the bus, so bus handlers find it set. Every
    // bus handler and every drag case dereferences it.
    private MtSDK sdk;

    // The key onProgressChanged switches on to choose what a drag changes. A value that matches
    // none of its cases makes drags do nothing at all, not even update the label.
    public String currentAction = "ACTION_WHITENESS";
    // The current filter and preset selections that the drag cases apply. Each bus handler keeps
    // them in step with the FilterSettings statics of the same names.
    private String filterName;
    private EffectFilter effectFilter;
    private ToneFilterType toneFilter;
    // The last skin item that busCurrentAction loaded. refresh replays it so the skin page reopens
    // on the same item.
    private String lastSkinAction = "ACTION_WHITENESS";
    // The last face-shape item that busCurrentAction loaded. showShapeAction replays it.
    private String lastShapeAction = "ACTION_EYE_ENLARGING";
    private BeautyPreset quickBeauty;

    // An icon that switches rendering off while held. changeColor swaps its image.
    private ImageView renderEnableView;

    // Every constructor copies the shared FilterSettings selections, so the bar starts on choices
    // made before it existed. Views and sdk stay null until attach.
    public MtBarView(Context context) {
        super(context);
        quickBeauty = FilterSettings.quickBeauty;
        filterName = FilterSettings.filterName;
        effectFilter = FilterSettings.effectFilter;
        toneFilter = FilterSettings.toneFilter;
    }

    public MtBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        quickBeauty = FilterSettings.quickBeauty;
        filterName = FilterSettings.filterName;
        effectFilter = FilterSettings.effectFilter;
        toneFilter = FilterSettings.toneFilter;
    }

    public MtBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        quickBeauty = FilterSettings.quickBeauty;
        filterName = FilterSettings.filterName;
        effectFilter = FilterSettings.effectFilter;
        toneFilter = FilterSettings.toneFilter;
    }

    // INVISIBLE keeps the number and the slider's space in the layout. GONE removes the strip and
    // the marker entirely.
    public void hideControls() {
        numberText.setVisibility(View.INVISIBLE);
        seekBar.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.GONE);
        middleView.setVisibility(View.GONE);
    }

    // Filters use the plain scale, so the centred strip and the marker are removed.
    public void showFilterControls() {
        numberText.setVisibility(View.VISIBLE);
        seekBar.setVisibility(VISIBLE);
        progressView.setVisibility(View.GONE);
        middleView.setVisibility(View.GONE);
    }

    // Replays the stored effect filter through its bus handler. That handler sets currentAction,
    // reloads the filter's saved strength and re-applies it to the SDK. With NO_FILTER, the
    // handler hides the controls again straight after they are shown here.
    public void showEffectFilter() {
        numberText.setVisibility(View.VISIBLE);
        seekBar.setVisibility(VISIBLE);
        seekBar.setEnabled(true);
        busCurrentEffectFilter(effectFilter);
    }

    // Works like showEffectFilter, but for the tone filter through busCurrentToneFilter, including
    // the re-hide on NO_FILTER.
    public void showToneFilter() {
        numberText.setVisibility(VISIBLE);
        seekBar.setVisibility(VISIBLE);
        seekBar.setEnabled(true);
        busCurrentToneFilter(toneFilter);
    }

    // Called before the filter and quick-beauty tabs open: the slider is enabled again (refresh may
    // have disabled it) and stays hidden until the tab's page shows its value.
    public void reset() {
        seekBar.setEnabled(true);
        hideControls();
    }

    // Only switches the drag target and shows the slider. The slider position is left unchanged,
    // so callers load the preset's value first, as busCurrentQuickBeautySelection does.
    public void showQuickBeauty() {
        currentAction = "ACTION_QUICK_BEAUTY";
        numberText.setVisibility(View.VISIBLE);
        seekBar.setVisibility(VISIBLE);
        seekBar.setEnabled(true);
    }

    // Serves the skin page. The slider accepts drags only when BeautyConfig reports face beauty as
    // enabled, and the last skin item is reloaded so the next drag continues editing it.
    public void refresh() {
        numberText.setVisibility(View.VISIBLE);
        seekBar.setVisibility(VISIBLE);
        seekBar.setEnabled(BeautyConfig.getInstance().isFaceBeautyEnabled());
        busCurrentAction(lastSkinAction);
    }

    // Serves the shape page. The slider is enabled only when face shape is on in BeautyConfig, and
    // the last shape item is reloaded.
    public void showShapeAction() {
        numberText.setVisibility(VISIBLE);
        seekBar.setVisibility(VISIBLE);
        seekBar.setEnabled(BeautyConfig.getInstance().isFaceShapeEnabled());
        busCurrentAction(lastShapeAction);
    }

    // true selects the theme text colour and the dark render icon. false selects white text and
    // the light icon.
    @Subscribe(tags = {@Tag("MT_BAR_TO_BLACK")}, thread = EventThread.MAIN_THREAD)
    public void changeColor(Boolean isBlack) {
        if (isBlack) {
            numberText.setTextColor(getResources().getColor(R.color.mt_text));
            renderEnableView.setImageResource(R.drawable.icon_render_black);
        } else {
            numberText.setTextColor(Color.WHITE);
            renderEnableView.setImageResource(R.drawable.icon_render);
        }
    }

    // Selects a beauty filter and applies it. A null or empty name hides the slider and sends that
    // name to the SDK with strength 0. Any other name loads the saved strength for that name,
    // shows it, and sends it. The name is also stored in FilterSettings for bars created later.
    @Subscribe(tags = {@Tag("ACTION_FILTER")}, thread = EventThread.MAIN_THREAD)
    public void busCurrentFilter(String filterName) {
        currentAction = "ACTION_FILTER";
        this.filterName = filterName;
        FilterSettings.filterName = filterName;
        if (TextUtils.isEmpty(filterName)) {
            hideControls();
            sdk.setBeautyFilterName(filterName, 0);
        } else {
            showFilterControls();
            int progress = BeautyConfig.getInstance().getBeautyFilterValue(filterName);
            seekBar.setProgress(progress);
            showPlainValue(progress);
            sdk.setBeautyFilterName(filterName, progress);
        }
    }

    // Works the same as busCurrentFilter, except it never calls the SDK. It only moves the slider
    // to the saved strength and sets the drag target, so in this method the SDK only changes for
    // the empty-name case.
    @Subscribe(tags = {@Tag("ACTION_FILTER_SELECTION")}, thread = EventThread.MAIN_THREAD)
    public void busCurrentFilterSelection(String filterName) {
        currentAction = "ACTION_FILTER";
        this.filterName = filterName;
        FilterSettings.filterName = filterName;
        if (TextUtils.isEmpty(filterName)) {
            hideControls();
            sdk.setBeautyFilterName(filterName, 0);
        } else {
            showFilterControls();
            int progress = BeautyConfig.getInstance().getBeautyFilterValue(filterName);
            seekBar.setProgress(progress);
            showPlainValue(progress);
        }
    }

    // NO_FILTER is compared with ==. It hides the slider and sends strength 0. Any other filter
    // reads its saved strength under the key from getKey(getContext()) and sends it with the
    // filter's getFilter() value.
    @Subscribe(tags = {@Tag("ACTION_EFFECT_FILTER")}, thread = EventThread.MAIN_THREAD)
    public void busCurrentEffectFilter(EffectFilter effectFilter) {
        currentAction = "ACTION_EFFECT_FILTER";
        this.effectFilter = effectFilter;
        FilterSettings.effectFilter = effectFilter;
        if (effectFilter == EffectFilter.NO_FILTER) {
            hideControls();
            sdk.setEffectFilterType(effectFilter.getFilter(), 0);
        } else {
            showFilterControls();
            int progress = BeautyConfig.getInstance().getEffectFilterValue(effectFilter.getKey(getContext()));
            seekBar.setProgress(progress);
            showPlainValue(progress);
            sdk.setEffectFilterType(effectFilter.getFilter(), progress);
        }
    }

    // Mirrors busCurrentEffectFilter for tone filters. Saved strengths are keyed by
    // getKeyName(getContext()).
    @Subscribe(tags = {@Tag("ACTION_TONE_FILTER")}, thread = EventThread.MAIN_THREAD)
    public void busCurrentToneFilter(ToneFilterType toneFilter) {
        currentAction = "ACTION_TONE_FILTER";
        this.toneFilter = toneFilter;
        FilterSettings.toneFilter = toneFilter;
        if (toneFilter == ToneFilterType.NO_FILTER) {
            hideControls();
            sdk.setToneFilterType(toneFilter.getFilter(), 0);
        } else {
            showFilterControls();
            int progress = BeautyConfig.getInstance().getToneFilterValue(toneFilter.getKeyName(getContext()));
            seekBar.setProgress(progress);
            showPlainValue(progress);
            sdk.setToneFilterType(toneFilter.getFilter(), progress);
        }
    }

    // Applies a preset at its saved strength, keyed by style.name(). The slider and labels update,
    // the SDK receives the preset style, and applyQuickBeauty writes the preset's filter and
    // scaled values into the config. Slider visibility is not changed here.
    @Subscribe(tags = {@Tag("ACTION_QUICK_BEAUTY")}, thread = EventThread.MAIN_THREAD)
    public void busCurrentQuickBeauty(BeautyPreset style) {
        currentAction = "ACTION_QUICK_BEAUTY";
        this.quickBeauty = style;
        FilterSettings.quickBeauty = style;
        int progress = BeautyConfig.getInstance().getQuickBeautyValue(style.name());
        seekBar.setProgress(progress);
        showPlainValue(progress);
        sdk.setBeautyStyle(style.style, progress);
        applyQuickBeauty(style, progress);
    }

    // A UI-only variant. It loads the saved strength and shows the slider without calling the SDK
    // or writing the config, and showQuickBeauty then makes quick beauty the drag target.
    @Subscribe(tags = {@Tag("ACTION_QUICK_BEAUTY_SELECTION")}, thread = EventThread.MAIN_THREAD)
    public void busCurrentQuickBeautySelection(BeautyPreset style) {
        this.quickBeauty = style;
        FilterSettings.quickBeauty = style;
        int progress = BeautyConfig.getInstance().getQuickBeautyValue(style.name());
        seekBar.setProgress(progress);
        showPlainValue(progress);
        // Runs last, so the slider appears already at the loaded position.
        showQuickBeauty();
    }

    // Subscribes with no tag, so it receives String events posted on the RxBus default tag. It
    // makes the action the drag target and loads that item's saved value into the slider. Centred
    // settings are converted back into slider positions. setProgress here reports fromUser as
    // false, so the listener does not write the value back. An action that no case matches still
    // becomes currentAction but leaves the slider where it was.
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void busCurrentAction(String action) {
        currentAction = action;
        switch (action) {
            // Skin items on the plain scale save the slider position directly.
            case "ACTION_WHITENESS":
                seekBar.setProgress(BeautyConfig.getInstance().getWhiteness());
                showPlainValue(BeautyConfig.getInstance().getWhiteness());
                lastSkinAction = "ACTION_WHITENESS";
                break;
            case "ACTION_BLURRINESS":
                seekBar.setProgress(BeautyConfig.getInstance().getBlurriness());
                showPlainValue(BeautyConfig.getInstance().getBlurriness());
                lastSkinAction = "ACTION_BLURRINESS";
                break;
            case "ACTION_PRECISE_SKIN":
                seekBar.setProgress(BeautyConfig.getInstance().getPreciseness());
                showPlainValue(BeautyConfig.getInstance().getPreciseness());
                lastSkinAction = "ACTION_PRECISE_SKIN";
                break;
            case "ACTION_ROSINESS":
                seekBar.setProgress(BeautyConfig.getInstance().getRosiness());
                showPlainValue(BeautyConfig.getInstance().getRosiness());
                lastSkinAction = "ACTION_ROSINESS";
                break;
            case "ACTION_CLEARNESS":
                seekBar.setProgress(BeautyConfig.getInstance().getClearness());
                showPlainValue(BeautyConfig.getInstance().getClearness());
                lastSkinAction = "ACTION_CLEARNESS";
                break;
            // Brightness is saved from -50 to 50, and adding 50 gives the slider position. For
            // example, a saved -10 places the thumb at 40 and the label reads -10%.
            case "ACTION_BRIGHTNESS":
                seekBar.setProgress(BeautyConfig.getInstance().getBrightness() + 50);
                showCenteredValue(BeautyConfig.getInstance().getBrightness() + 50);
                lastSkinAction = "ACTION_BRIGHTNESS";
                break;
            // Shape items from here on update lastShapeAction instead of lastSkinAction.
            case "ACTION_EYE_ENLARGING":
                seekBar.setProgress(BeautyConfig.getInstance().getEyeEnlarging());
                showPlainValue(BeautyConfig.getInstance().getEyeEnlarging());
                lastShapeAction = "ACTION_EYE_ENLARGING";
                break;
            case "ACTION_CHEEK_THINNING":
                seekBar.setProgress(BeautyConfig.getInstance().getCheekThinning());
                showPlainValue(BeautyConfig.getInstance().getCheekThinning());
                lastShapeAction = "ACTION_CHEEK_THINNING";
                break;
            case "ACTION_CHEEK_NARROWING":
                seekBar.setProgress(BeautyConfig.getInstance().getCheekNarrowing());
                showPlainValue(BeautyConfig.getInstance().getCheekNarrowing());
                lastShapeAction = "ACTION_CHEEK_NARROWING";
                break;
            case "ACTION_CHEEK_BONE_THINNING":
                seekBar.setProgress(BeautyConfig.getInstance().getCheekboneThinning());
                showPlainValue(BeautyConfig.getInstance().getCheekboneThinning());
                lastShapeAction = "ACTION_CHEEK_BONE_THINNING";
                break;
            case "ACTION_JAW_BONE_THINNING":
                seekBar.setProgress(BeautyConfig.getInstance().getJawboneThinning());
                showPlainValue(BeautyConfig.getInstance().getJawboneThinning());
                lastShapeAction = "ACTION_JAW_BONE_THINNING";
                break;
            case "ACTION_TEMPLE_ENLARGING":
                seekBar.setProgress(BeautyConfig.getInstance().getTempleEnlarging());
                showPlainValue(BeautyConfig.getInstance().getTempleEnlarging());
                lastShapeAction = "ACTION_TEMPLE_ENLARGING";
                break;
            case "ACTION_HEAD_LESSENING":
                seekBar.setProgress(BeautyConfig.getInstance().getHeadLessening());
                showPlainValue(BeautyConfig.getInstance().getHeadLessening());
                lastShapeAction = "ACTION_HEAD_LESSENING";
                break;

            case "ACTION_FACE_LESSENING":
                seekBar.setProgress(BeautyConfig.getInstance().getFaceLessening());
                showPlainValue(BeautyConfig.getInstance().getFaceLessening());
                lastShapeAction = "ACTION_FACE_LESSENING";
                break;
            case "ACTION_CHIN_TRIMMING":
                seekBar.setProgress(BeautyConfig.getInstance().getChinTrimming() + 50);
                showCenteredValue(BeautyConfig.getInstance().getChinTrimming() + 50);
                lastShapeAction = "ACTION_CHIN_TRIMMING";
                break;
            // Saved inverted, so the position is 50 - saved. A saved 20 places the thumb at 30,
            // and the label, computed from the position, reads -20%.
            case "ACTION_PHILTRUM_TRIMMING":
                seekBar.setProgress(-(BeautyConfig.getInstance().getPhiltrumTrimming() - 50));
                showCenteredValue(-(BeautyConfig.getInstance().getPhiltrumTrimming() - 50));
                lastShapeAction = "ACTION_PHILTRUM_TRIMMING";
                break;
            case "ACTION_FOREHEAD_TRIMMING":
                seekBar.setProgress(BeautyConfig.getInstance().getForeheadTrimming() + 50);
                showCenteredValue(BeautyConfig.getInstance().getForeheadTrimming() + 50);
                lastShapeAction = "ACTION_FOREHEAD_TRIMMING";
                break;
            case "ACTION_EYE_SPACING":
                seekBar.setProgress(BeautyConfig.getInstance().getEyeSpacing() + 50);
                showCenteredValue(BeautyConfig.getInstance().getEyeSpacing() + 50);
                lastShapeAction = "ACTION_EYE_SPACING";
                break;
            case "ACTION_EYE_CORNER_TRIMMING":
                seekBar.setProgress(BeautyConfig.getInstance().getEyeCornerTrimming() + 50);
                showCenteredValue(BeautyConfig.getInstance().getEyeCornerTrimming() + 50);
                lastShapeAction = "ACTION_EYE_CORNER_TRIMMING";
                break;
            case "ACTION_EYE_CORNER_ENLARGING":
                seekBar.setProgress(BeautyConfig.getInstance().getEyeCornerEnlarging());
                showPlainValue(BeautyConfig.getInstance().getEyeCornerEnlarging());
                lastShapeAction = "ACTION_EYE_CORNER_ENLARGING";
                break;
            case "ACTION_NOSE_ENLARGING":
                seekBar.setProgress(BeautyConfig.getInstance().getNoseEnlarging() + 50);
                showCenteredValue(BeautyConfig.getInstance().getNoseEnlarging() + 50);
                lastShapeAction = "ACTION_NOSE_ENLARGING";
                break;
            // Uses the same inverted mapping as the philtrum case: a saved -10 places the thumb at
            // 60.
            case "ACTION_NOSE_THINNING":
                seekBar.setProgress(-(BeautyConfig.getInstance().getNoseThinning() - 50));
                showCenteredValue(-(BeautyConfig.getInstance().getNoseThinning() - 50));
                lastShapeAction = "ACTION_NOSE_THINNING";
                break;
            case "ACTION_NOSE_APEX_LESSENING":
                seekBar.setProgress(BeautyConfig.getInstance().getNoseApexLessening());
                showPlainValue(BeautyConfig.getInstance().getNoseApexLessening());
                lastShapeAction = "ACTION_NOSE_APEX_LESSENING";
                break;
            case "ACTION_NOSE_ROOT_ENLARGING":
                seekBar.setProgress(BeautyConfig.getInstance().getNoseRootEnlarging());
                showPlainValue(BeautyConfig.getInstance().getNoseRootEnlarging());
                lastShapeAction = "ACTION_NOSE_ROOT_ENLARGING";
                break;
            case "ACTION_MOUTH_TRIMMING":
                seekBar.setProgress(BeautyConfig.getInstance().getMouthTrimming() + 50);
                showCenteredValue(BeautyConfig.getInstance().getMouthTrimming() + 50);
                lastShapeAction = "ACTION_MOUTH_TRIMMING";
                break;
            case "ACTION_MOUTH_SMILING":
                seekBar.setProgress(BeautyConfig.getInstance().getMouthSmiling());
                showPlainValue(BeautyConfig.getInstance().getMouthSmiling());
                lastShapeAction = "ACTION_MOUTH_SMILING";
                break;
            // This key reads getDarkCircleRemoving. The drag case with the same string writes it.
            case "ACTION_DARK_SMILING":
                seekBar.setProgress(BeautyConfig.getInstance().getDarkCircleRemoving());
                showPlainValue(BeautyConfig.getInstance().getDarkCircleRemoving());
                lastShapeAction = "ACTION_DARK_SMILING";
                break;
        }
    }

    // Unregistering stops bus events from reaching a view that is off screen. Only another call to
    // attach registers it again.
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxBus.get().unregister(this);
    }

    // Must run before any other method. sdk is set before registering, so handlers can use it, and
    // views are bound before listeners reference them. Returns this for chaining.
    public MtBarView attach(MtSDK sdk) {
        this.sdk = sdk;
        RxBus.get().register(this);
        initViews();
        bindListeners();
        return this;
    }

    // Inflates with this view as the parent, so the children become part of the bar. It then looks
    // up the six views that the other methods use.
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_mt_bar, this);
        bubbleText = findViewById(R.id.bubbleTV);
        numberText = findViewById(R.id.numberTV);
        seekBar = findViewById(R.id.seekBar);
        progressView = findViewById(R.id.progressV);
        middleView = findViewById(R.id.middleV);
        renderEnableView = findViewById(R.id.renderEnableIV);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        seekBar.setOnSeekBarChangeListener(seekListener);
        // This is a programmatic change, so the listener returns early and nothing is sent to the
        // SDK or saved.
        seekBar.setProgress(0);
        renderEnableView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Rendering is switched off while the icon is held and back on when it is
                // released or the gesture is cancelled. Other touch actions are not consumed.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        sdk.setRenderEnable(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        sdk.setRenderEnable(true);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

    }

    // Posts true on ACTION_RESET_IS_ENABLED. Skin and shape drags call this, and applyQuickBeauty
    // calls it for every preset state except the default at 100. Filter drags never post it.
    private void postResetEnabled() {
        RxBus.get().post("ACTION_RESET_IS_ENABLED", true);
    }

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Filters out the setProgress calls made while loading saved values, so only the
            // user's own drags reach the SDK and BeautyConfig.
            if (!fromUser) {
                Log.e("myLog", "not from user");
                return;
            }
            // Each case shows the value, sends it to the SDK and saves it. Skin and shape cases
            // also post the reset flag.
            switch (currentAction) {
                case "ACTION_WHITENESS": {
                    showPlainValue(progress);
                    sdk.setWhitenessValue(progress);
                    BeautyConfig.getInstance().setWhiteness(progress);
                    postResetEnabled();
                    break;
                }
                case "ACTION_BLURRINESS": {
                    showPlainValue(progress);
                    sdk.setBlurrinessValue(progress);
                    // Blurriness and precise skin are saved as alternatives. Setting one writes 0
                    // for the other in the config, although only the dragged one is sent to the
                    // SDK.
                    BeautyConfig.getInstance().setPreciseness(0);
                    BeautyConfig.getInstance().setBlurriness(progress);
                    postResetEnabled();
                    break;
                }
                case "ACTION_PRECISE_SKIN": {
                    showPlainValue(progress);
                    sdk.setPrecisenessValue(progress);
                    BeautyConfig.getInstance().setBlurriness(0);
                    BeautyConfig.getInstance().setPreciseness(progress);
                    postResetEnabled();
                    break;
                }
                case "ACTION_ROSINESS": {
                    showPlainValue(progress);
                    sdk.setRosinessValue(progress);
                    BeautyConfig.getInstance().setRosiness(progress);
                    postResetEnabled();
                    break;
                }
                case "ACTION_CLEARNESS": {
                    showPlainValue(progress);
                    sdk.setClearnessValue(progress);
                    BeautyConfig.getInstance().setClearness(progress);
                    postResetEnabled();
                    break;
                }

                // Centred scale: position 0..100 becomes -50..50 before it reaches the SDK and the
                // config. For example, 65 is sent and saved as 15.
                case "ACTION_BRIGHTNESS": {
                    showCenteredValue(progress);
                    sdk.setBrightnessValue(progress - 50);
                    BeautyConfig.getInstance().setBrightness(progress - 50);
                    postResetEnabled();
                    break;
                }
                case "ACTION_EYE_ENLARGING": {
                    showPlainValue(progress);
                    sdk.setEyeEnlargingValue(progress);
                    BeautyConfig.getInstance().setEyeEnlarging(progress);
                    postResetEnabled();
                    break;
                }
                case "ACTION_CHEEK_THINNING": {
                    showPlainValue(progress);
                    sdk.setCheekThinningValue(progress);
                    BeautyConfig.getInstance().setCheekThinning(progress);
                    postResetEnabled();
                    break;
                }
                case "ACTION_CHEEK_NARROWING": {
                    showPlainValue(progress);
                    sdk.setCheekNarrowingValue(progress);
                    BeautyConfig.getInstance().setCheekNarrowing(progress);
                    postResetEnabled();
                    break;
                }
                case "ACTION_CHEEK_BONE_THINNING": {
                    showPlainValue(progress);
                    sdk.setCheekboneThinningValue(progress);
                    BeautyConfig.getInstance().setCheekboneThinning(progress);
                    postResetEnabled();
                    break;
                }
                case "ACTION_JAW_BONE_THINNING": {
                    showPlainValue(progress);
                    sdk.setJawboneThinningValue(progress);
                    BeautyConfig.getInstance().setJawboneThinning(progress);
                    postResetEnabled();
                    break;
                }
                case "ACTION_TEMPLE_ENLARGING": {
                    showPlainValue(progress);
                    sdk.setTempleEnlargingValue(progress);
                    BeautyConfig.getInstance().setTempleEnlarging(progress);
                    postResetEnabled();
                    break;
                }
                case "ACTION_HEAD_LESSENING": {
                    showPlainValue(progress);
                    sdk.setHeadLesseningValue(progress);
                    BeautyConfig.getInstance().setHeadLessening(progress);
                    postResetEnabled();
                    break;
                }
                case "ACTION_FACE_LESSENING": {
                    showPlainValue(progress);
                    sdk.setFaceLesseningValue(progress);
                    BeautyConfig.getInstance().setFaceLessening(progress);
                    postResetEnabled();
                    break;
                }
                case "ACTION_CHIN_TRIMMING": {
                    showCenteredValue(progress);
                    sdk.setChinTrimmingValue(progress - 50);
                    BeautyConfig.getInstance().setChinTrimming(progress - 50);
                    postResetEnabled();
                    break;
                }
                // Inverted centred scale: 50 - position is sent and saved. For example, 70 becomes
                // -20, which busCurrentAction turns back into position 70.
                case "ACTION_PHILTRUM_TRIMMING": {
                    showCenteredValue(progress);
                    sdk.setPhiltrumTrimmingValue(-(progress - 50));
                    BeautyConfig.getInstance().setPhiltrumTrimming(-(progress - 50));
                    postResetEnabled();
                    break;
                }
                case "ACTION_FOREHEAD_TRIMMING": {
                    showCenteredValue(progress);
                    sdk.setForeheadTrimmingValue(progress - 50);
                    BeautyConfig.getInstance().setForeheadTrimming(progress - 50);
                    postResetEnabled();
                    break;
                }
                case "ACTION_EYE_SPACING": {
                    showCenteredValue(progress);
                    sdk.setEyeSpacingTrimmingValue(progress - 50);
                    BeautyConfig.getInstance().setEyeSpacing(progress - 50);
                    postResetEnabled();
                    break;
                }
                case "ACTION_EYE_CORNER_TRIMMING": {
                    showCenteredValue(progress);
                    sdk.setEyeCornerTrimmingValue(progress - 50);
                    BeautyConfig.getInstance().setEyeCornerTrimming(progress - 50);
                    postResetEnabled();
                    break;
                }
                case "ACTION_EYE_CORNER_ENLARGING": {
                    showPlainValue(progress);
                    sdk.setEyeCornerEnlargingValue(progress);
                    BeautyConfig.getInstance().setEyeCornerEnlarging(progress);
                    postResetEnabled();
                    break;
                }
                case "ACTION_NOSE_ENLARGING": {
                    showCenteredValue(progress);
                    sdk.setNoseEnlargingValue(progress - 50);
                    BeautyConfig.getInstance().setNoseEnlarging(progress - 50);
                    postResetEnabled();
                    break;
                }
                // Uses the same inverted mapping as philtrum: position 20 saves 30.
                case "ACTION_NOSE_THINNING": {
                    showCenteredValue(progress);
                    sdk.setNoseThinningValue(-(progress - 50));
                    BeautyConfig.getInstance().setNoseThinning(-(progress - 50));
                    postResetEnabled();
                    break;
                }
                case "ACTION_NOSE_APEX_LESSENING": {
                    showPlainValue(progress);
                    sdk.setNoseApexLesseningValue(progress);
                    BeautyConfig.getInstance().setNoseApexLessening(progress);
                    postResetEnabled();
                    break;
                }
                case "ACTION_NOSE_ROOT_ENLARGING": {
                    showPlainValue(progress);
                    sdk.setNoseRootEnlargingValue(progress);
                    BeautyConfig.getInstance().setNoseRootEnlarging(progress);
                    postResetEnabled();
                    break;
                }
                case "ACTION_MOUTH_TRIMMING": {
                    showCenteredValue(progress);
                    sdk.setMouthTrimmingValue(progress - 50);
                    BeautyConfig.getInstance().setMouthTrimming(progress - 50);
                    postResetEnabled();
                    break;
                }
                case "ACTION_MOUTH_SMILING": {
                    showPlainValue(progress);
                    sdk.setMouthSmilingEnlargingValue(progress);
                    BeautyConfig.getInstance().setMouthSmiling(progress);
                    postResetEnabled();
                    break;
                }
                case "ACTION_DARK_SMILING": {
                    showPlainValue(progress);
                    Log.i("设置黑眼圈:", progress + "%");
                    sdk.setDarkCircleRemovingValue(progress);
                    BeautyConfig.getInstance().setDarkCircleRemoving(progress);
                    postResetEnabled();
                    break;
                }
                // Relies on filterName, set by a filter event or copied in the constructor. The
                // strength is saved under that name, and the reset flag is not posted.
                case "ACTION_FILTER": {
                    showPlainValue(progress);
                    sdk.setBeautyFilterName(filterName, progress);
                    BeautyConfig.getInstance().setBeautyFilterValue(filterName, progress);
                    break;
                }
                // Saves under the same getKey(getContext()) key that busCurrentEffectFilter reads
                // back.
                case "ACTION_EFFECT_FILTER": {
                    showPlainValue(progress);
                    sdk.setEffectFilterType(effectFilter.getFilter(), progress);
                    BeautyConfig.getInstance().setEffectFilterValue(effectFilter.getKey(getContext()), progress);
                    break;
                }
                case "ACTION_TONE_FILTER": {
                    showPlainValue(progress);
                    sdk.setToneFilterType(toneFilter.getFilter(), progress);
                    BeautyConfig.getInstance().setToneFilterValue(toneFilter.getKeyName(getContext()), progress);
                    break;
                }
                // First sets the low-end style at full strength through the MtSDK.get() instance.
                // It then applies the chosen preset on the attached sdk at the dragged strength,
                // copies the preset into the config, and saves the strength under the preset's
                // name.
                case "ACTION_QUICK_BEAUTY": {
                    showPlainValue(progress);
                    MtSDK.get().setBeautyStyle(MtBeautyStyle.LOW_END_BEAUTY_STYLE, 100);
                    sdk.setBeautyStyle(quickBeauty.style, progress);
                    applyQuickBeauty(quickBeauty, progress);
                    BeautyConfig.getInstance().setQuickBeautyValue(quickBeauty.name(), progress);
                    break;
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            bubbleText.setVisibility(VISIBLE);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            bubbleText.setVisibility(GONE);
        }
    };

    // Formats plain values. It clears secondary progress, removes the marker and the strip, and
    // labels the value as progress followed by %.
    private void showPlainValue(int progress) {
        seekBar.setSecondaryProgress(0);
        middleView.setVisibility(View.GONE);
        StringBuilder value = new StringBuilder();
        value.append(progress);
        value.append("%");
        numberText.setText(value);
        // Usable track width is the slider width minus 32dp, rounded to pixels. For example, 600px
        // at density 2 gives 600 - 64.5 = 535.5.
        float width = seekBar.getWidth() - (32 * getContext().getResources()
                .getDisplayMetrics().density + 0.5f) ;
        // Offset in proportion to a 0..100 range. At progress 40 on that track it gives 214.2, and
        // the bubble lands 1dp plus half a pixel further, at 216.7.
        float offset = width / 100 * progress;
        float bubbleOffset = 1 * getContext().getResources()
                .getDisplayMetrics().density;
        bubbleText.setText(value);
        bubbleText.setX(offset + (bubbleOffset + 0.5f));

        progressView.setVisibility(View.GONE);
    }

    // The bar is centred at 50: the shown value is progress - 50 and the progress strip grows from the middle.
    private void showCenteredValue(int originalProgress) {
        // Fills the secondary track up to position 50, so the centre is visible on the bar.
        seekBar.setSecondaryProgress(50);
        // Hides the marker within one step of the centre, at positions 49 to 51.
        middleView.setVisibility(originalProgress > 48 && originalProgress < 52 ? GONE : VISIBLE);
        StringBuilder value = new StringBuilder();
        value.append(originalProgress - 50);
        value.append("%");
        numberText.setText(value);
        // Uses the same track and bubble math as showPlainValue, with the raw slider position. The
        // label, however, shows position - 50.
        float width = seekBar.getWidth() - (32 * getContext().getResources()
                .getDisplayMetrics().density + 0.5f);
        float offset = width / 100 * originalProgress;
        float bubbleOffset = 1 * getContext().getResources()
                .getDisplayMetrics().density;
        bubbleText.setText(value);
        bubbleText.setX(offset + (bubbleOffset + 0.5f));

        progressView.setVisibility(View.VISIBLE);
        // Half of a 5dp width in pixels, plus half a pixel for rounding. At density 2 this is
        // 10.5.
        float halfWidth = 5 * getContext().getResources().getDisplayMetrics().density + 0.5f;
        ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
        // The strip is zero wide at the left edge, offset - halfWidth below position 53, and half
        // the track from 53 up. With track 535.5 at density 2, position 30 gives 160.65 - 10.5 =
        // 150px and position 70 gives 267px.
        if (offset <= halfWidth) {
            layoutParams.width = 0;
        } else {
            if (originalProgress < 53) {
                layoutParams.width = (int) (offset - halfWidth);
            } else {
                layoutParams.width = (int) (width / 2f);
            }
        }
        // Assigning the params back makes the view lay out again at the new width.
        progressView.setLayoutParams(layoutParams);
    }

    // Copies the preset's filter name and filter index into the shared FilterSettings and the saved
    // config. The preset is scaled by progress / 100, so 60 gives 0.6.
    private void applyQuickBeauty(BeautyPreset style, int progress) {
        filterName = style.filterName;
        FilterSettings.filterName = filterName;
        FilterSettings.beautyFilterIndex = style.filterIndex;
        BeautyConfig.getInstance().setFilterIndex(FilterSettings.beautyFilterIndex);
        BeautyConfig.getInstance().applyPreset(style, progress / 100.0f);
        // The flag is posted false only for STANDARD_DEFAULT at full strength 100. Any other
        // preset, or any other strength, posts true.
        if (style == BeautyPreset.STANDARD_DEFAULT && progress == 100) {
            RxBus.get().post("ACTION_RESET_IS_ENABLED", false);
        } else {
            postResetEnabled();
        }
    }
}
