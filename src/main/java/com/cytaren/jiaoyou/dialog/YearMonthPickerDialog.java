/*
 * Lets the user pick a year (last year or this year) and a month from two vertical picker lists.
 * Each selection is stored as a digits-only string. The constructor sets both to today's year and
 * month. onCreate sizes the window to full width and then builds the pickers, whose center-item
 * listeners update the selection. Confirm dismisses and then calls onConfirm, which callers
 * override to read getSelectedYear and getSelectedMonth.
 */
package com.cytaren.jiaoyou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.layoutmanager.PickerLayoutManager;

import common.core.app.adapter.PickerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YearMonthPickerDialog extends Dialog {
    /**
     * Digits only, with the label suffix removed, so callers can parse it as an integer.
     */
    private String selectedYear;
    private String selectedMonth;
    private int startYear;
    private int currentYear;


    public YearMonthPickerDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle_Dark_Background);
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Only two years are offered: for a current year Y the list is Y-1 then Y.
        startYear = currentYear-1;
        selectedYear = currentYear+"";//字符年月
        // Calendar.MONTH counts from zero, so one is added: the fourth month gives 3, which is
        // stored as "4".
        selectedMonth = (calendar.get(Calendar.MONTH) + 1)+"";
    }

    private void initPickers() {
        List<String> years = new ArrayList<>();
        for (int i = startYear; i <= currentYear; i++) {
            // Each entry is the number followed by the R.string.year text; the year listener
            // removes that same text again.
            years.add(i + getContext().getString(R.string.year));
        }

        List<String> months = new ArrayList<>();
        // The month listener strips R.string.month from these labels, so selectedMonth holds only
        // digits only if that resource's text is the suffix used here.
        months.add("1月");
        months.add("2月");
        months.add("3月");
        months.add("4月");
        months.add("5月");
        months.add("6月");
        months.add("7月");
        months.add("8月");
        months.add("9月");
        months.add("10月");
        months.add("11月");
        months.add("12月");

        PickerAdapter yearAdapter = new PickerAdapter(getContext());
        RecyclerView leftRv = findViewById(R.id.left_rv);
        PickerLayoutManager yearManager = new PickerLayoutManager(getContext(),leftRv,PickerLayoutManager.VERTICAL,false,3, 0.3f,true);
        leftRv.setLayoutManager(yearManager);
        leftRv.setAdapter(yearAdapter);
        yearAdapter.setData(years);

        PickerAdapter monthAdapter = new PickerAdapter(getContext());
        RecyclerView rightRv = findViewById(R.id.right_rv);
        PickerLayoutManager monthManager = new PickerLayoutManager(getContext(),rightRv,PickerLayoutManager.VERTICAL,false,3, 0.3f,true);
        rightRv.setLayoutManager(monthManager);
        rightRv.setAdapter(monthAdapter);
        monthAdapter.setData(months);

        // 关闭弹窗
        ImageView closeIv = findViewById(R.id.close_iv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        yearManager.setOnSelectedViewListener(new PickerLayoutManager.OnSelectedViewListener() {
            @Override
            public void onSelectedView(View centerView, int centerPosition) {
                // Splitting on the year suffix leaves the number first, e.g. Y plus the suffix
                // gives ["Y"]. split drops trailing empty strings and can return an empty array,
                // so the length check keeps the previous value in that case.
                String[] yearParts = years.get(centerPosition).split(getContext().getResources().getString(R.string.year));
                if (yearParts.length > 0) {
                    selectedYear = yearParts[0];
                }
            }
        });
        monthManager.setOnSelectedViewListener(new PickerLayoutManager.OnSelectedViewListener() {
            @Override
            public void onSelectedView(View centerView, int centerPosition) {
                // centerPosition indexes months directly, because the adapter got the same list in
                // the same order.
                String[] monthParts = months.get(centerPosition).split(getContext().getResources().getString(R.string.month));
                if (monthParts.length > 0) {
                    selectedMonth = monthParts[0];
                }
            }
        });
        // The last row is the current year, and the month row is found from the month set in the
        // constructor: "4" scrolls to index 3.
        leftRv.scrollToPosition(leftRv.getAdapter().getItemCount()-1);
        rightRv.scrollToPosition(Integer.parseInt(selectedMonth)-1);
        // 确定响应
        TextView confirmTv = findViewById(R.id.confirm_tv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first; the selection fields outlive the dismissal, so onConfirm can
                // still read them.
                dismiss();
                onConfirm();
            }
        });
    }

    /**
     * Runs after the confirm tap has dismissed the dialog; an override reads the chosen values
     * through the two getters.
     */
    public void onConfirm() {
        // 未重写时抛出 NullPointerException
        throw new NullPointerException();
    }

    /**
     * Final, so subclasses overriding onConfirm always read the value kept by the picker
     * listeners.
     */
    public final String getSelectedYear() {
        return selectedYear;
    }

    public final String getSelectedMonth() {
        return selectedMonth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_year_month_picker_layout);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);

        // Must run after setContentView, because every findViewById call in initPickers needs the
        // inflated layout.
        initPickers();
    }
}
