/*
 * Hosts the effects panel. attachSdk must run first: it registers on RxBus, inflates and binds the
 * child views, and wires the click handlers. After that, setBeautyMode or setStickerMode switch
 * the integer mode, rebuild the tab titles and tell the pager adapter to rebuild its pages for
 * that mode. Selections and toggles are stored in the BeautyConfig singleton and pushed to the
 * MtSDK instance, while bus events on the main thread update the reset, delete and cancel buttons.
 * The view unregisters from the bus when detached from its window.
 */
package com.zenrovo.mt.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;
import com.zenrovo.mt.fragment.MtAtmosphereFragment;
import com.zenrovo.mt.fragment.MtBeautyFragment;
import com.zenrovo.mt.fragment.MtCuteStickerFragment;
import com.zenrovo.mt.fragment.MtDeleteGreenScreenDialog;
import com.zenrovo.mt.fragment.MtEffectFilterFragment;
import com.zenrovo.mt.fragment.MtExpressionFragment;
import com.zenrovo.mt.fragment.MtFaceShapeFragment;
import com.zenrovo.mt.fragment.MtFestivalStickerFragment;
import com.zenrovo.mt.fragment.MtFilterFragment;
import com.zenrovo.mt.fragment.MtFunnyFilterFragment;
import com.zenrovo.mt.fragment.MtGreenScreenFragment;
import com.zenrovo.mt.fragment.MtHotStickerFragment;
import com.zenrovo.mt.fragment.MtMagicFilterFragment;
import com.zenrovo.mt.fragment.MtMaskFragment;
import com.zenrovo.mt.fragment.MtPortraitFragment;
import com.zenrovo.mt.fragment.MtQuickBeautyFragment;
import com.zenrovo.mt.fragment.MtToneFilterFragment;
import com.zenrovo.mt.fragment.MtWatermarkFragment;
import com.zenrovo.mt.utils.MtResetDialogFragment;
import com.zenrovo.mt.utils.BeautyConfig;
import com.zenrovo.sdk.MtSDK;

import app.effect.GreenScreen;

import app.beauty.ui.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MtBeautyView extends LinearLayout {
    /**
     * Set by attachSdk; every handler that calls sdk depends on attachSdk having run first.
     */
    private MtSDK sdk;

    public MtBarView barView;
    private LinearLayout enableLayout;
    private TextView enableText;
    private ImageView enableIcon;
    private View dividerView;
    private SViewPager viewPager;
    private ScrollIndicatorView indicatorView;
    private TextView resetButton;
    private View cancelButton;
    private TextView deleteButton;
    private View backButton;

    /**
     * Assigned in setupControls and used by both mode setters, so neither setter may run before
     * attachSdk.
     */
    private IndicatorViewPager.IndicatorFragmentPagerAdapter indicatorAdapter;
    /**
     * Holds one string resource id per tab. Its size is the page count returned by getCount, and
     * each index is the position getFragmentForPage receives.
     */
    private final List<Integer> tabTitles = new ArrayList<>();

    /**
     * Mirrors the stored toggles. The enable layout flips them, and setupControls or setBeautyMode
     * reload them from BeautyConfig.
     */
    private boolean faceBeautyEnabled = false;
    private boolean faceShapeEnabled = false;
    /**
     * Starts in face-beauty mode, matching the single face_beauty tab that setupControls adds.
     */
    private int mode = Mode_FaceBeauty;

    /**
     * Created once in setupControls and replaced each time the green-screen page is built. The
     * delete handler and greenScreenSelected read its stickers list.
     */
    private MtGreenScreenFragment greenScreenFragment;
    /**
     * These are assigned only when the adapter builds their page, so they stay null until then.
     * The sticker reset helpers null-check the three sticker fields before using them.
     */
    private MtHotStickerFragment hotStickerFragment;
    private MtFestivalStickerFragment festivalStickerFragment;
    private MtCuteStickerFragment cuteStickerFragment;
    private MtExpressionFragment expressionFragment;
    private MtMaskFragment maskFragment;
    private MtAtmosphereFragment atmosphereFragment;
    private MtWatermarkFragment watermarkFragment;
    private MtPortraitFragment portraitFragment;

    public MtBeautyView(Context context) {
        super(context);
    }

    public MtBeautyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MtBeautyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MtBeautyView(Context context, AttributeSet attrs, int defStyleAttr,
                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MtBeautyView attachSdk(MtSDK sdk) {
        this.sdk = sdk;
        // register to bus
        RxBus.get().register(this);

        // bindViews must come first, because setupControls dereferences every bound child and
        // bindViews passes sdk to barView.attach.
        bindViews();
        setupControls();
        return this;
    }

    private void setupControls() {
        // A null listener still marks the view clickable, so taps on empty parts of the panel are
        // consumed here.
        MtBeautyView.this.setOnClickListener(null); //consume click

        // Pushes the saved toggles into the sdk on attach, so the engine state matches the stored
        // config.
        faceBeautyEnabled = BeautyConfig.getInstance().isFaceBeautyEnabled();
        sdk.setFaceBeautyEnable(faceBeautyEnabled);

        faceShapeEnabled = BeautyConfig.getInstance().isFaceShapeEnabled();
        sdk.setFaceShapeEnable(faceShapeEnabled);

        enableIcon.setSelected(faceBeautyEnabled);
        enableText.setSelected(faceBeautyEnabled);
        enableText.setText(faceBeautyEnabled ? R.string.beauty_on : R.string.beauty_off);

        greenScreenFragment = new MtGreenScreenFragment();

        // Goes through the bus handler, which changes the button and config only when the
        // requested state differs from the button's current state.
        changeResetStatus(BeautyConfig.getInstance().isResetEnabled());

        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only in green-screen mode with a stored selection, where -1 means none.
                // Entries whose isFromDisk is false are ignored without a dialog.
                if (mode == Mode_GreenScreen && BeautyConfig.getInstance().getGreenScreenPosition() != -1
                        && greenScreenFragment != null) {
                    final GreenScreen greenScreen = greenScreenFragment.stickers.get(BeautyConfig.getInstance().getGreenScreenPosition());
                    if (greenScreen.isFromDisk()) {
                        showDeleteDialog(new MtDeleteGreenScreenDialog.DeleteConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The stored name is set on the entry before removeFromList is
                                // called.
                                greenScreen.setName(BeautyConfig.getInstance().getGreenScreenName());
                                greenScreen.removeFromList(getContext());
                                // Reads the stored position again, so this must run before
                                // setGreenScreen("", -1) clears it to -1 two lines below.
                                greenScreenFragment.removeSticker(BeautyConfig.getInstance().getGreenScreenPosition());
                                sdk.setGreenScreenName("");
                                BeautyConfig.getInstance().setGreenScreen("", -1);
                                // The entry's getDir path is deleted last, after the list,
                                // fragment, sdk and config have all been cleared.
                                File file = new File(greenScreen.getDir());
                                file.delete();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                }
            }
        });

        resetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showResetDialog();
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // In sticker mode a selection may sit in any of the three tabs, so the sdk
                // sticker, the stored name and all three tab positions are cleared. Every other
                // mode only releases its own fragment's adapter.
                if (mode == Mode_Sticker) {
                    sdk.setDynamicStickerName("");
                    BeautyConfig.getInstance().setStickerName("");
                    resetHotSticker();
                    resetFestivalSticker();
                    resetCuteSticker();
                } else if (mode == Mode_Expression) {
                    expressionFragment.releaseAdapter();
                } else if (mode == Mode_Mask) {
                    maskFragment.releaseAdapter();
                } else if (mode == Mode_Atmosphere) {
                    atmosphereFragment.releaseAdapter();
                } else if (mode == Mode_Watermark) {
                    watermarkFragment.releaseAdapter();
                } else if (mode == Mode_Portrait) {
                    portraitFragment.releaseAdapter();
                } else if (mode == Mode_GreenScreen) {
                    greenScreenFragment.releaseAdapter();
                }
                // Stays disabled until an ACTION_ENABLE_CANCEL event arrives or a page rebuild
                // finds a stored selection.
                cancelButton.setEnabled(false);
            }
        });
        enableLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // One toggle serves two modes. Each branch flips its own flag and writes it to the
                // sdk, the config and the icon and text state. The other modes hide this layout,
                // so clicks reach neither branch.
                if (mode == Mode_FaceBeauty) {
                    faceBeautyEnabled = !faceBeautyEnabled;
                    sdk.setFaceBeautyEnable(faceBeautyEnabled);
                    BeautyConfig.getInstance().setFaceBeautyEnabled(faceBeautyEnabled);
                    enableIcon.setSelected(faceBeautyEnabled);
                    enableText.setSelected(faceBeautyEnabled);
                    enableText.setText(faceBeautyEnabled ? R.string.beauty_on : R.string.beauty_off);
                    barView.refresh();
                } else if (mode == Mode_FaceShape) {
                    faceShapeEnabled = !faceShapeEnabled;
                    sdk.setFaceShapeEnable(faceShapeEnabled);
                    BeautyConfig.getInstance().setFaceShapeEnabled(faceShapeEnabled);
                    enableIcon.setSelected(faceShapeEnabled);
                    enableText.setSelected(faceShapeEnabled);
                    enableText.setText(faceShapeEnabled ? R.string.face_trim_on : R.string.face_trim_off);
                    barView.showShapeAction();
                }
            }
        });

        // The initial tab set matches the default face-beauty mode.
        tabTitles.clear();
        tabTitles.add(R.string.face_beauty);

        enableIcon.setSelected(faceBeautyEnabled);
        enableText.setSelected(faceBeautyEnabled);
        enableText.setText(faceBeautyEnabled ? R.string.beauty_on : R.string.beauty_off);

        // This is the same event setBeautyMode posts on entering face-beauty mode, so the first
        // showing matches a later switch back.
        RxBus.get().post("ACTION_WHITENESS");

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes the tab views on every page change, which calls getViewForTab again
                // for each tab.
                indicatorView.getIndicatorAdapter().notifyDataSetChanged();
                // Filter-group positions follow the titles in setBeautyMode: 0 beauty, 1 effect, 2
                // funny, 3 magic, 4 tone. Pages 2 and 3 hide the bar controls, and page 0 leaves
                // the bar as it is.
                if (mode == Mode_FilterGroup) {
                    if (position == 2 || position == 3) {
                        barView.hideControls();
                    } else if (position == 1) { //特效滤镜
                        barView.showEffectFilter();
                    } else if (position == 4) {
                        barView.showToneFilter();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        indicatorView.setSplitAuto(false);
        IndicatorViewPager indicatorHelper = new IndicatorViewPager(indicatorView, viewPager);
        // With swiping turned off, pages change only when a tab is tapped.
        viewPager.setCanScroll(false);
        int MAX_SIZE = 6;
        // No mode builds more than five tabs (the filter group), so a limit of 6 covers every page
        // of any mode.
        indicatorHelper.setPageOffscreenLimit(MAX_SIZE);
        // The context is cast to FragmentActivity, so this view must be hosted in one or a
        // ClassCastException is thrown here and in both dialog helpers.
        indicatorHelper.setAdapter(indicatorAdapter = new IndicatorViewPager.IndicatorFragmentPagerAdapter(
                ((FragmentActivity) MtBeautyView.this.getContext())
                        .getSupportFragmentManager()) {
            @Override
            public View getViewForTab(int position, View convertView, ViewGroup container) {
                // Inflates a new tab every time and ignores convertView. The layout root must be a
                // TextView whose layout params are MarginLayoutParams.
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.item_indicator_tab, container, false);
                // Only the first tab outside cute mode gets a 16dp left margin. The +0.5 rounds to
                // the nearest pixel: at density 3.0, 16*3+0.5=48.5 truncates to 48px.
                if (position == 0 && !BeautyPanel.cuteMode) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)
                            convertView.getLayoutParams();
                    lp.setMargins((int) ( // 设置间距16dp
                            16.0f * convertView.getContext().getResources().getDisplayMetrics().density + 0.5f),
                            0, 0, 0);
                    convertView.requestLayout();
                } else {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)
                            convertView.getLayoutParams();
                    lp.setMargins(0, 0, 0, 0);
                    convertView.requestLayout();
                }
                final TextView textView = (TextView) convertView;
                String tabTitle = textView.getContext().getResources().getString(
                        tabTitles.get(position));
                textView.setText(tabTitle);
                return convertView;
            }

            @Override
            public Fragment getFragmentForPage(final int position) {
                // Builds a new fragment on each call, chosen by the current mode and, for filters
                // and stickers, by position. Any unmatched combination returns null. The
                // sticker-style branches also keep the instance and set cancel from whether the
                // mode has a stored selection.
                Fragment fragment = null;
                if (mode == Mode_FaceBeauty) {
                    fragment = new MtBeautyFragment();
                } else if (mode == Mode_FaceShape) {
                    fragment = new MtFaceShapeFragment();
                } else if (mode == Mode_FilterGroup) {
                    if (position == 0) {
                        fragment = new MtFilterFragment();
                    } else if (position == 1) { //特效滤镜
                        fragment = new MtEffectFilterFragment();
                    } else if (position == 2) { //趣味
                        fragment = new MtFunnyFilterFragment();
                    } else if (position == 3) { //魔法
                        fragment = new MtMagicFilterFragment();
                    } else if (position == 4) {
                        fragment = new MtToneFilterFragment();
                    }
                } else if (mode == Mode_QuickBeauty) {
                    fragment = new MtQuickBeautyFragment();
                } else if (mode == Mode_Sticker) {
                    // Cancel is enabled if any one of the three sticker tabs has a stored position
                    // other than -1.
                    boolean hasSelected = BeautyConfig.getInstance().getHotStickerPosition() != -1 ||
                            BeautyConfig.getInstance().getFestivalStickerPosition() != -1 || BeautyConfig.getInstance().getCuteStickerPosition() != -1;
                    cancelButton.setEnabled(hasSelected);
                    if (position == 0) {
                        hotStickerFragment = new MtHotStickerFragment();
                        fragment = hotStickerFragment;
                    } else if (position == 1) {
                        festivalStickerFragment = new MtFestivalStickerFragment();
                        fragment = festivalStickerFragment;
                    } else if (position == 2) {
                        cuteStickerFragment = new MtCuteStickerFragment();
                        fragment = cuteStickerFragment;
                    }
                } else if (mode == Mode_Expression) {
                    cancelButton.setEnabled(BeautyConfig.getInstance().getExpressionPosition() != -1);
                    expressionFragment = new MtExpressionFragment();
                    fragment = expressionFragment;
                } else if (mode == Mode_Mask) {
                    cancelButton.setEnabled(BeautyConfig.getInstance().getMaskPosition() != -1);
                    maskFragment = new MtMaskFragment();
                    fragment = maskFragment;
                } else if (mode == Mode_Atmosphere) {
                    cancelButton.setEnabled(BeautyConfig.getInstance().getAtmospherePosition() != -1);
                    atmosphereFragment = new MtAtmosphereFragment();
                    fragment = atmosphereFragment;
                } else if (mode == Mode_Watermark) {
                    cancelButton.setEnabled(BeautyConfig.getInstance().getWatermarkPosition() != -1);
                    watermarkFragment = new MtWatermarkFragment();
                    fragment = watermarkFragment;
                } else if (mode == Mode_Portrait) {
                    cancelButton.setEnabled(BeautyConfig.getInstance().getPortraitPosition() != -1);
                    portraitFragment = new MtPortraitFragment();
                    fragment = portraitFragment;
                } else if (mode == Mode_GreenScreen) {
                    cancelButton.setEnabled(BeautyConfig.getInstance().getGreenScreenPosition() != -1);
                    greenScreenFragment = new MtGreenScreenFragment();
                    fragment = greenScreenFragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes the pager discard and rebuild every page on
                // notifyDataSetChanged; that is how a mode switch swaps in the new mode's
                // fragments.
                return PagerAdapter.POSITION_NONE;
            }
        });

    }

    private void bindViews() {
        // Inflates with this view as parent. sdk must already be set, because barView.attach
        // receives it.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_mt_beauty, this);
        barView = findViewById(R.id.mtBarView);
        barView.attach(sdk);
        indicatorView = findViewById(R.id.indicatorView);
        enableLayout = findViewById(R.id.enableLL);
        enableText = findViewById(R.id.enableTV);
        enableIcon = findViewById(R.id.enableIV);
        dividerView = findViewById(R.id.dividerV);
        viewPager = findViewById(R.id.viewPager);
        resetButton = findViewById(R.id.btn_reset);
        cancelButton = findViewById(R.id.btn_cancel);
        deleteButton = findViewById(R.id.btn_delete);
        backButton = findViewById(R.id.btn_back);
    }

    /**
     * Clears the stored position to -1 and releases the tab fragment's adapter if that page was
     * ever built. The festival and cute helpers below follow the same pattern.
     */
    private void resetHotSticker() {
        BeautyConfig.getInstance().setHotStickerPosition(-1);
        if (hotStickerFragment != null) {
            hotStickerFragment.releaseAdapter();
        }
    }

    private void resetFestivalSticker() {
        BeautyConfig.getInstance().setFestivalStickerPosition(-1);
        if (festivalStickerFragment != null) {
            festivalStickerFragment.releaseAdapter();
        }

    }

    private void resetCuteSticker() {
        BeautyConfig.getInstance().setCuteStickerPosition(-1);
        if (cuteStickerFragment != null) {
            cuteStickerFragment.releaseAdapter();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Removes the subscription made in attachSdk, so events stop reaching this view once it
        // leaves its window.
        RxBus.get().unregister(this);
    }

    /**
     * Mode ids shared by both setters and the adapter; no mode uses 2. Ids 0 to 4 go through
     * setBeautyMode and 5 to 11 through setStickerMode.
     */
    private static final int Mode_FaceBeauty = 0; //美颜模式
    private static final int Mode_FaceShape = 1; //美型模式
    private static final int Mode_FilterGroup = 3; //滤镜模式
    private static final int Mode_QuickBeauty = 4; //快速美化
    private static final int Mode_Sticker = 5; //贴纸
    private static final int Mode_Expression = 6; //表情
    private static final int Mode_Mask = 7; //面具
    private static final int Mode_Atmosphere = 8; //氛围贴纸
    private static final int Mode_Watermark = 9; //水印
    private static final int Mode_Portrait = 10; //画像
    private static final int Mode_GreenScreen = 11; //绿幕

    /**
     * Clears cute mode, hides cancel and delete, resets to page 0, rebuilds the titles and
     * notifies the adapter. The enable toggle is shown only in the two face modes. Any id outside
     * the four handled here leaves tabTitles empty, so getCount returns 0.
     */
    public void setBeautyMode(int mode) {
        BeautyPanel.cuteMode = false;
        if (cancelButton != null) {
            cancelButton.setVisibility(View.GONE);
        }
        if (deleteButton != null) {
            deleteButton.setVisibility(View.GONE);
        }
        this.mode = mode;
        viewPager.setCurrentItem(0);

        tabTitles.clear();
        if (this.mode == Mode_FaceBeauty) {
            tabTitles.add(R.string.face_beauty);
            enableLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            barView.refresh();

            // Reloads the flag from the config rather than trusting the field, then repaints the
            // shared toggle for this mode.
            faceBeautyEnabled = BeautyConfig.getInstance().isFaceBeautyEnabled();
            enableIcon.setSelected(faceBeautyEnabled);
            enableText.setSelected(faceBeautyEnabled);
            enableText.setText(faceBeautyEnabled ? R.string.beauty_on : R.string.beauty_off);

            RxBus.get().post("ACTION_WHITENESS");
        } else if (this.mode == Mode_FaceShape) {
            tabTitles.add(R.string.face_shape);
            enableLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            barView.showShapeAction();

            faceShapeEnabled = BeautyConfig.getInstance().isFaceShapeEnabled();
            enableIcon.setSelected(faceShapeEnabled);
            enableText.setSelected(faceShapeEnabled);
            enableText.setText(faceShapeEnabled ? R.string.face_trim_on : R.string.face_trim_off);

            RxBus.get().post("ACTION_EYE_ENLARGING");
        } else if (this.mode == Mode_FilterGroup) {
            tabTitles.add(R.string.beauty_filter);
            tabTitles.add(R.string.effect_filter);
            tabTitles.add(R.string.funny_filter);
            tabTitles.add(R.string.magic_filter);
            tabTitles.add(R.string.tone_filter);
            enableLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else if (this.mode == Mode_QuickBeauty) {
            tabTitles.add(R.string.quick_beauty);
            enableLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }

        // The transition listener colors the selected and unselected tab text. setStickerMode uses
        // a different unselected color.
        int selectedColor = getResources().getColor(R.color.mt_selected);
        int unselectedColor = getResources().getColor(R.color.mt_unselected);
        OnTransitionTextListener transitionListener = new OnTransitionTextListener();
        transitionListener.setColor(selectedColor, unselectedColor);
        indicatorView.setOnTransitionListener(transitionListener);

        indicatorAdapter.notifyDataSetChanged();
    }

    /**
     * Sets cute mode and shows cancel, so page 0's tab gets no left margin. Green screen swaps the
     * back button for delete; every other sticker mode shows back if it is not currently shown.
     */
    public void setStickerMode(int mode) {
        BeautyPanel.cuteMode = true;
        if (cancelButton != null) {
            cancelButton.setVisibility(View.VISIBLE);
        }
        if (deleteButton != null) {
            deleteButton.setVisibility(View.GONE);
        }
        if (backButton != null && !backButton.isShown()) {
            backButton.setVisibility(View.VISIBLE);
        }

        this.mode = mode;
        viewPager.setCurrentItem(0);

        tabTitles.clear();
        if (this.mode == Mode_Sticker) {
            tabTitles.add(R.string.hot);
            tabTitles.add(R.string.festival);
            tabTitles.add(R.string.cute_series);
        } else if (mode == Mode_Expression) {
            tabTitles.add(R.string.expression_recreation);
        } else if (mode == Mode_Mask) {
            tabTitles.add(R.string.mask);
        } else if (mode == Mode_Atmosphere) {
            tabTitles.add(R.string.atmosphere_sticker);
        } else if (mode == Mode_Watermark) {
            tabTitles.add(R.string.watermark);
        } else if (mode == Mode_Portrait) {
            tabTitles.add(R.string.portrait);
        } else if (mode == Mode_GreenScreen) {
            tabTitles.add(R.string.green_screen);
            // Delete becomes visible here, but whether it is enabled is decided by
            // greenScreenSelected.
            deleteButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        }
        enableLayout.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        // Sticker modes never show the enable toggle or the bar controls.
        barView.hideControls();

        int selectedColor = getResources().getColor(R.color.mt_selected);
        int unselectedColor = getResources().getColor(R.color.mt_unselected_cute);
        OnTransitionTextListener transitionListener = new OnTransitionTextListener();
        transitionListener.setColor(selectedColor, unselectedColor);
        indicatorView.setOnTransitionListener(transitionListener);

        indicatorAdapter.notifyDataSetChanged();
    }

    private void showResetDialog() {
        FragmentActivity activity = (FragmentActivity) getContext();
        MtResetDialogFragment resetDialog = new MtResetDialogFragment();
        // Shown through the activity's support fragment manager under a fixed tag.
        resetDialog.show(activity.getSupportFragmentManager(), "MtResetDialogFragment");
    }

    private void showDeleteDialog(MtDeleteGreenScreenDialog.DeleteConfirmListener listener) {
        FragmentActivity activity = (FragmentActivity) getContext();
        MtDeleteGreenScreenDialog deleteDialog = new MtDeleteGreenScreenDialog();
        if (listener != null) {
            deleteDialog.setDeleteConfirmListener(listener);
        }
        // A null listener is skipped, so the dialog is shown without a confirm callback.
        deleteDialog.show(activity.getSupportFragmentManager(), "MtDeleteDialogFragment");
    }

    @Subscribe(
            tags = {
                    @Tag("ACTION_RESET_IS_ENABLED")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void changeResetStatus(Boolean isEnabled) {
        if (isEnabled) {
            if (!resetButton.isEnabled()) {
                resetButton.setEnabled(true);
                BeautyConfig.getInstance().setResetEnabled(true);
            }
        } else {
            if (resetButton.isEnabled()) {
                resetButton.setEnabled(false);
                BeautyConfig.getInstance().setResetEnabled(false);

                if (mode == Mode_FaceBeauty || mode == Mode_FaceShape) {
                    // 刷新界面
                    barView.busCurrentAction(barView.currentAction);
                }
            }
        }
    }

    @Subscribe(
            tags = {
                    @Tag("ACTION_QUICK_BEAUTY")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void greenScreenSelected(String action) {
        if (BeautyConfig.getInstance().getGreenScreenPosition() != -1 && greenScreenFragment != null
                && greenScreenFragment.stickers.size() != 0) {
            GreenScreen greenScreen = greenScreenFragment.stickers.get(BeautyConfig.getInstance().getGreenScreenPosition());
            if (greenScreen.isFromDisk()) {
                deleteButton.setEnabled(true);
                deleteButton.setTextColor(getResources().getColor(android.R.color.white));
            } else {
                deleteButton.setEnabled(false);
                deleteButton.setTextColor(getResources().getColor(R.color.mt_text_unselected));
            }
        } else {
            deleteButton.setEnabled(false);
            deleteButton.setTextColor(getResources().getColor(R.color.mt_text_unselected));
        }
    }

    @Subscribe(
            tags = {
                    @Tag("ACTION_ENABLE_CANCEL")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void enableBtnCancel(String stickerName) {
        if (cancelButton != null) {
            cancelButton.setEnabled(true);
        }
        if (!TextUtils.isEmpty(stickerName)) {
            if (!stickerName.equals("default")) {
                resetHotSticker();
            }
            if (!stickerName.equals("jieri")) {
                resetFestivalSticker();
            }
            if (!stickerName.equals("mengxi")) {
                resetCuteSticker();
            }
        }
    }
}
