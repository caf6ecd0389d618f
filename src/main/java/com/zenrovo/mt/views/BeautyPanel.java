/*
 * Runs a set of beauty controls as overlapping views, showing only some at a time: a launch
 * button, a mode container of tabs, a cute class list and the detailed MtBeautyView. init must run
 * once after construction. It registers the panel on RxBus, refreshes copied assets, inflates the
 * layout and wires the listeners, in that order. Clicks move forward through these views, while
 * the back buttons and a touch on the panel step back one level. Background colors follow
 * ratioFull and the shared static cuteMode, and the hint text and capture-button visibility are
 * exchanged with other components through RxBus tags.
 */
package com.zenrovo.mt.views;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zenrovo.mt.R;
import app.effect.FilterSettings;
import com.zenrovo.mt.utils.BeautyConfig;
import com.zenrovo.mt.utils.ResourceCache;
import com.zenrovo.sdk.MtSDK;

/**
 * 美颜面板
 */

public class BeautyPanel extends ConstraintLayout {
    /**
     * Shared by every panel instance because it is static. When true, dismissBeautyPanel clears it
     * and returns to the cute class list instead of the mode container, and applyBackgrounds
     * paints the tabs with the cute colors.
     */
    public static boolean cuteMode = false;
    private View beautyLayout;
    private View indicatorLayout;
    private View bottomButton;
    private ImageView backButton;
    private ImageView beautyButton;
    private MtBeautyView beautyView;
    private FrameLayout modeContainer;
    private View beautyTab, faceTrimTab, cuteTab, filterTab,quickBeautyTab;
    private MtCuteClassView cuteClassView;

    private View bottomBackButton;

    /**
     * Picks the *_transparent color resources when true and the opaque panel colors when false, in
     * all three theme methods. It changes only through setRatioFull.
     */
    private boolean ratioFull = true;

    private RecyclerView cuteRecyclerView;
    private TextView hintText;
    /**
     * Captured from FilterSettings when the panel is constructed, so setupListeners can redisplay
     * the last hint. showHint writes later hints back to FilterSettings, not to this field,
     * because its parameter shadows the field.
     */
    private String hintString = FilterSettings.interactionHint;
    private MtSDK sdk;

    /**
     * Only calls super. The panel stays empty until init inflates its layout, and the listeners
     * and tab methods assume that has happened.
     */
    public BeautyPanel(Context context) {
        super(context);
    }

    private void hideModeContainer() {
        if (modeContainer != null && modeContainer.getVisibility() == VISIBLE) {
            modeContainer.setVisibility(GONE);
        }
    }

    /**
     * Swaps the bottom button for the back button. Both are looked up in setupListeners, and until
     * then nothing changes.
     */
    private void showBackButton() {
        if (bottomButton != null && backButton != null) {
            bottomButton.setVisibility(GONE);
            backButton.setVisibility(VISIBLE);
        }
    }

    private void hideCuteClassView() {
        if (cuteClassView != null && cuteClassView.getVisibility() == VISIBLE) {
            cuteClassView.setVisibility(GONE);
        }
    }

    /**
     * Must run after inflateViews, because it reads children of beautyView and cuteClassView that
     * exist only once the layout is inflated. It also sets up those views before any listener can
     * fire.
     */
    private void setupListeners() {
        // init
        cuteClassView.setUp();
        // Hands the SDK stored by init to the beauty view before the view is ever shown.
        beautyView.attachSdk(sdk);

        indicatorLayout = beautyView.findViewById(R.id.indicatorLL);
        beautyLayout = beautyView.findViewById(R.id.beautyLL);
        backButton = beautyView.findViewById(R.id.btn_back);
        bottomButton = beautyView.findViewById(R.id.btn_bottom);
        bottomBackButton = beautyView.findViewById(R.id.btn_back_2);

        cuteRecyclerView = cuteClassView.findViewById(R.id.cute_recyclerview);

        // Called here rather than earlier so that the views applyBackgrounds checks for null have
        // already been looked up; before this point the repaint would paint nothing.
        setRatioFull(true);

        // Relies on BeautyConfig.init having already run in init.
        BeautyConfig.getInstance().apply(getContext());
        // Restores the hint that was current when the panel was built, hiding the hint view when
        // the hint is empty.
        showHint(hintString);

        //listeners
        beautyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modeContainer != null && modeContainer.getVisibility() == GONE) {
                    modeContainer.setVisibility(VISIBLE);
                }
                if (beautyButton != null) {
                    beautyButton.setVisibility(GONE);
                }
                RxBus.get().post("HIDE_BTN_CAPTURE", true);
            }
        });
        // Tabs 0 and 1 open beautyView with the bottom button. Tabs 3 and 4 use the back button
        // instead, and the cute tab goes through the class list.
        beautyTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openBeautyTab(0);
            }
        });
        faceTrimTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openBeautyTab(1);
            }
        });
        cuteTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCutePanel();
            }
        });
        // The filter and quick beauty tabs reset beautyView.barView before changing mode; the
        // beauty and face trim tabs do not.
        filterTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                beautyView.barView.reset();
                openOtherTab(3);
            }
        });
        quickBeautyTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                beautyView.barView.reset();
                openOtherTab(4);
            }
        });
        // Leaves beautyView and returns to the class list or the mode container, depending on
        // cuteMode.
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissBeautyPanel();
            }
        });
        // Unlike the back button, this ignores cuteMode and always returns to the mode container.
        bottomBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beautyView != null && beautyView.getVisibility() == VISIBLE) {
                    beautyView.setVisibility(GONE);
                    showModeContainer();
                }
            }
        });
        // A touch on the panel steps back one level, checking from the innermost view outward:
        // beautyView, then the cute class list, then the mode container. Returning true consumes
        // the touch; when none of them is open it returns false and leaves the touch unconsumed.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on events other than MOVE and UP, for example ACTION_DOWN, so one tap
                // steps back once rather than once per event of the gesture.
                if (event.getAction() != MotionEvent.ACTION_MOVE
                    && event.getAction() != MotionEvent.ACTION_UP) {
                        v.performClick();
                        if (beautyView != null && beautyView.getVisibility() == VISIBLE) {
                            dismissBeautyPanel();
                            return true;
                        }
                        //cute class
                        if (cuteClassView != null && cuteClassView.getVisibility() == VISIBLE) {
                            // from class -> back
                            cuteClassView.setVisibility(GONE);
                            // show mode container
                            showModeContainer();
                            return true;
                        }
                        //close beauty panel
                        if (modeContainer != null && modeContainer.getVisibility() == VISIBLE) {
                            // Collapses the panel back to the launch button and posts false on
                            // HIDE_BTN_CAPTURE, matching the true posted when the beauty button
                            // opened it.
                            modeContainer.setVisibility(GONE);
                            if (beautyButton != null) {
                                beautyButton.setVisibility(VISIBLE);
                            }
                            RxBus.get().post("HIDE_BTN_CAPTURE", false);
                            return true;
                        }
                    return false;
                }
                return false;
            }
        });


    }

    /**
     * Inflates the layout into this panel and looks up the top-level views. The nested views
     * inside beautyView and cuteClassView are looked up later, in setupListeners.
     */
    private void inflateViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_beauty_panel, this);
        beautyButton = findViewById(R.id.beautyIV);
        cuteClassView = findViewById(R.id.cute_class_view);
        beautyView = findViewById(R.id.mtBeautyView);
        modeContainer = findViewById(R.id.beautyModeContainer);
        beautyTab = findViewById(R.id.beauty);
        faceTrimTab = findViewById(R.id.face_trim);
        cuteTab = findViewById(R.id.cute);
        filterTab = findViewById(R.id.filter);
        quickBeautyTab = findViewById(R.id.quick_beauty);
        hintText = findViewById(R.id.interaction_hint);
    }

    private void showModeContainer() {
        if (modeContainer != null && modeContainer.getVisibility() != VISIBLE) {
            modeContainer.setVisibility(VISIBLE);
        }
    }

    private void showBottomButton() {
        if (bottomButton != null && backButton != null) {
            bottomButton.setVisibility(VISIBLE);
            backButton.setVisibility(GONE);
        }
    }

    private void showCuteClassView() {
        if (cuteClassView != null && cuteClassView.getVisibility() != VISIBLE) {
            //show class list
            cuteClassView.setVisibility(VISIBLE);
        }
    }

    /**
     * Balances the register call in init. Re-attaching does not register again, since only init
     * registers.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxBus.get().unregister(this);
    }

    /**
     * Runs on the main thread for each ACTION_CUTE_CLASS_SELECTED event. Class indices 0 to 6 map
     * to sticker modes 5 to 11 (index plus 5, so index 2 gives mode 7). Any other index leaves the
     * sticker mode unchanged but still opens beautyView.
     */
    @Subscribe(tags = {@Tag("ACTION_CUTE_CLASS_SELECTED")}, thread = EventThread.MAIN_THREAD)
    public void selectCuteClass(Integer classIndex) {
        applyCuteTheme();
        switch (classIndex) {
            case 0:
                beautyView.setStickerMode(5);
                break;
            case 1:
                beautyView.setStickerMode(6);
                break;
            case 2:
                beautyView.setStickerMode(7);
                break;

            case 3:
                beautyView.setStickerMode(8);
                break;
            case 4:
                beautyView.setStickerMode(9);
                break;
            case 5:
                beautyView.setStickerMode(10);
                break;
            case 6:
                beautyView.setStickerMode(11);
                break;
        }
        //ensure beautyView nonnull
        if (beautyView != null) {
            // Replaces the class list with beautyView; cuteMode itself is not changed here.
            hideCuteClassView();
            //show beauty view
            beautyView.setVisibility(VISIBLE);
        }
    }

    /**
     * Stores the flag and repaints at once. If setupListeners has not yet found the views, the
     * repaint is skipped and only the flag is kept.
     */
    public void setRatioFull(boolean ratioFull) {
        this.ratioFull = ratioFull;
        applyBackgrounds();
    }

    /**
     * Also reached through RxBus on ACTION_SHOW_INTERACTION. It stores the hint in FilterSettings
     * so a panel built later starts with it, and a null or empty string hides the hint view. It
     * uses hintText, so inflateViews must already have run.
     */
    @Subscribe(tags = {@Tag("ACTION_SHOW_INTERACTION")}, thread = EventThread.MAIN_THREAD)
    public void showHint(String hintString) {
        FilterSettings.interactionHint = hintString;
        hintText.setVisibility(TextUtils.isEmpty(hintString) ? GONE : VISIBLE);
        hintText.setText(hintString);
    }

    /**
     * Colors for the beauty and face trim tabs: translucent when ratioFull, otherwise the opaque
     * tab and content colors, always with the black back icon. applyCuteTheme is the white-icon
     * counterpart.
     */
    private void applyPanelTheme() {
        if (indicatorLayout != null && beautyLayout != null && backButton != null && bottomButton != null) {
            if (ratioFull) {
                indicatorLayout.setBackgroundColor(getResources().getColor(R.color.bg_panel_80_transparent));
                beautyLayout.setBackgroundColor(getResources().getColor(R.color.bg_panel_80_transparent));
                bottomButton.setBackgroundColor(getResources().getColor(R.color.bg_panel_80_transparent));
            } else {
                indicatorLayout.setBackgroundColor(getResources().getColor(R.color.bg_panel_tab));
                beautyLayout.setBackgroundColor(getResources().getColor(R.color.bg_panel_content));
                bottomButton.setBackgroundColor(getResources().getColor(R.color.bg_panel_content));
            }
            backButton.setImageResource(R.drawable.icon_back_black);
        }
    }

    /**
     * When no version is stored, or the stored one parses lower than 1.2, it copies the assets
     * again and records 1.2. For example, a stored 1.1 triggers the copy, while 1.2 or 1.3 does
     * not. A stored value that is not a number makes parseFloat throw.
     */
    private void checkVersion() {
        // check version
        String version = BeautyConfig.getInstance().getVersion();
        if (version.equals("") || Float.parseFloat("1.2") > Float.parseFloat(version)) {
            // copy and update config
            ResourceCache.getInstance().copyAssets(getContext());
            BeautyConfig.getInstance().setVersion("1.2");
        }
    }

    /**
     * Hides beautyView and returns to the level it was opened from. That is the class list when
     * cuteMode is set, and the flag is then cleared; otherwise it is the mode container.
     */
    private void dismissBeautyPanel() {
        beautyView.setVisibility(GONE);
        if (cuteMode) {
            cuteMode = false;
            showCuteClassView();
        } else {
            showModeContainer();
        }
    }

    /**
     * Call once after construction and before the panel is used; it returns this for chaining. The
     * order matters: BeautyConfig is initialised before setupListeners applies it, and
     * inflateViews must come before setupListeners.
     */
    public BeautyPanel init(MtSDK sdk) {
        this.sdk = sdk;
        // init beautyConfig
        BeautyConfig.getInstance().init(getContext(), sdk);

        RxBus.get().register(this);
        checkVersion();
        inflateViews();
        setupListeners();
        return this;
    }

    /**
     * The mode is set even when beautyView is already visible. The panel swap below happens only
     * while beautyView is hidden, so calling this with beautyView open changes the mode alone.
     */
    public void openBeautyTab(int mode) {
        beautyView.setBeautyMode(mode);
        if (beautyView != null && beautyView.getVisibility() == GONE) {
            // show bottom button
            showBottomButton();
            // ensure mt beauty views backgroud
            applyPanelTheme();
            //show beautyView
            beautyView.setVisibility(VISIBLE);
            //hide mode container
            hideModeContainer();
        }
    }

    /**
     * Same as openBeautyTab, except that it shows the back button instead of the bottom button.
     */
    public void openOtherTab(int mode) {
        beautyView.setBeautyMode(mode);
        if (beautyView != null && beautyView.getVisibility() == GONE) {
            // show back button
            showBackButton();
            // ensure mt beauty views backgroud
            applyPanelTheme();
            //show beautyView
            beautyView.setVisibility(VISIBLE);
            //hide mode container
            hideModeContainer();
        }
    }

    /**
     * Paints the mode container and class list by ratioFull, and the tabs in cute colors when
     * cuteMode is set. In cute mode bottomButton keeps its previous color. The whole method is
     * skipped while any of the five views is still null.
     */
    private void applyBackgrounds() {
        if (modeContainer != null && cuteRecyclerView != null && indicatorLayout != null && beautyLayout != null && bottomButton != null) {
            if (ratioFull) {
                //model container and cute class view
                modeContainer.setBackgroundColor(getResources().getColor(R.color.bg_panel_80_transparent));
                cuteRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg_panel_80_transparent));
                // tabs & back
                if (cuteMode) {
                    indicatorLayout.setBackgroundColor(getResources().getColor(R.color.bg_tab_cute_70_transparent));
                    beautyLayout.setBackgroundColor(getResources().getColor(R.color.bg_tab_cute_70_transparent));
                } else {
                    indicatorLayout.setBackgroundColor(getResources().getColor(R.color.bg_panel_80_transparent));
                    beautyLayout.setBackgroundColor(getResources().getColor(R.color.bg_panel_80_transparent));
                    bottomButton.setBackgroundColor(getResources().getColor(R.color.bg_panel_80_transparent));
                }

            } else {
                //model container and cute class view
                modeContainer.setBackgroundColor(getResources().getColor(R.color.bg_panel_content));
                cuteRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg_panel_content));
                // tabs & back
                if (cuteMode) {
                    indicatorLayout.setBackgroundColor(getResources().getColor(R.color.bg_tab_cute));
                    beautyLayout.setBackgroundColor(getResources().getColor(R.color.bg_tab_cute));
                } else {
                    indicatorLayout.setBackgroundColor(getResources().getColor(R.color.bg_panel_tab));
                    beautyLayout.setBackgroundColor(getResources().getColor(R.color.bg_panel_content));
                    bottomButton.setBackgroundColor(getResources().getColor(R.color.bg_panel_content));
                }
            }
        }
    }

    /**
     * Cute colors for the tab and content bars, translucent when ratioFull, plus the white back
     * icon. bottomButton is not recolored.
     */
    private void applyCuteTheme() {
        if (indicatorLayout != null && beautyLayout != null && backButton != null) {
            if (ratioFull) {
                indicatorLayout.setBackgroundColor(getResources().getColor(R.color.bg_tab_cute_70_transparent));
                beautyLayout.setBackgroundColor(getResources().getColor(R.color.bg_tab_cute_70_transparent));
            } else {
                indicatorLayout.setBackgroundColor(getResources().getColor(R.color.bg_tab_cute));
                beautyLayout.setBackgroundColor(getResources().getColor(R.color.bg_tab_cute));
            }
            backButton.setImageResource(R.drawable.icon_back_white);
        }
    }

    /**
     * From the mode container this brings in the back button, the cute colors and the class list.
     * If beautyView is already visible, only the class list is shown.
     */
    public void showCutePanel() {
        if (beautyView != null && beautyView.getVisibility() == GONE) {
            // add back button
            showBackButton();

            // apply background
            applyCuteTheme();

            //hide mode container
            hideModeContainer();
        }
        //show cute class List
        showCuteClassView();
    }
}
