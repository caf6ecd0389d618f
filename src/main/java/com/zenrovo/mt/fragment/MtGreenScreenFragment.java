/*
 * Builds a five-column grid of green-screen backgrounds and lets the user add a picture from the
 * device as a new background. View creation seeds the list with GreenScreen.EMPTY, appends entries
 * from ResourceCache (loading them asynchronously if needed) and then builds the grid. The grid's
 * add action opens a picker, and the picked result is decoded, scaled, saved and selected. The
 * stickers list is handed to the adapter, so additions and removals here change what the grid
 * shows.
 */
package com.zenrovo.mt.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.hwangjr.rxbus.RxBus;
import com.shizhefei.fragment.LazyFragment;
import com.zenrovo.mt.utils.ResourceCache;
import com.zenrovo.mt.utils.ResultCallback;

import app.beauty.ui.R;
import app.beauty.adapter.GreenScreenAdapter;
import app.effect.GreenScreen;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MtGreenScreenFragment extends LazyFragment {
    RecyclerView recyclerView;
    /**
     * Index 0 holds GreenScreen.EMPTY after view creation; cached, loaded and picked backgrounds
     * follow it.
     */
    public List<GreenScreen> stickers = new ArrayList<>();
    private GreenScreenAdapter adapter;

    /**
     * Requests storage permission when it is missing, then starts the picker in the same call.
     * Request code 0 is the one matched in onActivityResult.
     */
    private void openImagePicker() {
        if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(requireActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 0);
    }


    @Override
    protected void onCreateViewLazy(Bundle bundle) {
        super.onCreateViewLazy(bundle);
        setContentView(R.layout.fragment_sticker_recyclerview);

        stickers.clear();
        stickers.add(GreenScreen.EMPTY);
        List<GreenScreen> greenScreens = ResourceCache.getInstance().getGreenScreens();
        // A cached list that is null or holds exactly one entry triggers a load. In that case the
        // grid and the ACTION_QUICK_BEAUTY post happen only once the callback delivers a non-null
        // list, so a null result builds no grid.
        if (greenScreens == null || greenScreens.size() == 1) {
            ResourceCache.getInstance().loadGreenScreens(new ResultCallback<List<GreenScreen>>() {
                @Override
                public void onResult(List<GreenScreen> greenScreens) {
                    if (greenScreens != null) {
                        stickers.addAll(greenScreens);
                        setupRecyclerView();
                        RxBus.get().post("ACTION_QUICK_BEAUTY", "");
                    }
                }
            });
        } else {
            stickers.addAll(greenScreens);
            setupRecyclerView();
            RxBus.get().post("ACTION_QUICK_BEAUTY", "");
        }
    }

    /**
     * Does nothing before setupRecyclerView has run, since adapter is null until then.
     */
    public void releaseAdapter() {
        if (adapter != null) {
            adapter.clearSelection();
        }
    }


    public void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new GreenScreenAdapter(stickers, new OnAddImageListener() {
            @Override
            public void onAddImage() {
                openImagePicker();
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Stable ids are set before the adapter is attached, which RecyclerView requires.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, without a Uri, or with any other request code are ignored.
        if (data != null && data.getData() != null && requestCode == 0) {
            try {
                loadBackgroundImage(data);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void loadBackgroundImage(Intent data) throws IOException {
        Uri imageUri = data.getData();
        if (imageUri == null) return;

        InputStream inputStream = getActivity().getContentResolver().openInputStream(imageUri);
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inDither = false;
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bitmapOptions.inJustDecodeBounds = false;
        BitmapFactory.decodeStream(inputStream, null, bitmapOptions);
        inputStream.close();
        // The first decode fills outWidth with the source width, which becomes inDensity for the
        // second decode.
        int srcWidth = bitmapOptions.outWidth;

        // scale the image so that its width matches the screen width
        bitmapOptions.inJustDecodeBounds = false;
        bitmapOptions.inDensity = srcWidth;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Decoding scales by inTargetDensity / inDensity. For example, a 1080-pixel-wide image on
        // a 720-pixel-wide screen is scaled by 720/1080, so 1080x1620 becomes 720x1080.
        bitmapOptions.inTargetDensity = dm.widthPixels;

        inputStream = getActivity().getContentResolver().openInputStream(imageUri);
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, bitmapOptions);
        inputStream.close();
        // outMimeType is set by the decode above, so the format check runs after decoding.
        // Anything other than png, jpg or jpeg shows a toast and adds nothing.
        if (!isSupportedMimeType(bitmapOptions.outMimeType)) {
            Toast.makeText(getContext(), "暂时只兼容png和jpg格式的背景图", Toast.LENGTH_SHORT).show();
            return;
        }
        GreenScreen backgroundSticker = new GreenScreen("", "", "", "", true, true);
        backgroundSticker.saveBitmap(true, requireContext(), bitmap);
        this.stickers.add(backgroundSticker);
        // The new background is appended last, so size - 1 selects it before the grid refreshes.
        adapter.selectItem(this.stickers.size() - 1);
        adapter.notifyDataSetChanged();
    }


    public void removeSticker(int index) {
        // Removes by object, so the first element equal to the one at index is removed. Then
        // ACTION_QUICK_BEAUTY is posted and the adapter's selection is reset.
        this.stickers.remove(this.stickers.get(index));
        RxBus.get().post("ACTION_QUICK_BEAUTY", "");
        adapter.resetSelection();
    }

    private boolean isSupportedMimeType(String mimetype) {
        if (mimetype == null) {
            return false;
        }
        Log.i("添加的绿幕的背景图格式：", mimetype);
        return mimetype.equals("image/png") || mimetype.equals("image/jpg") || mimetype.equals("image/jpeg");
    }


    public interface OnAddImageListener {
        void onAddImage();
    }


}
