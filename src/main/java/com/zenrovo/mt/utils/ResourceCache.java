/*
 * Each loadX call queues a task that reads its catalog file through readFile, stores the parsed
 * list in the matching field and posts a notifier that hands the items to the caller's callback.
 * Saves and copyAssets queue on the same executor, so all file work runs strictly in call order.
 * The getters only return whatever list the last successful load stored.
 */
package com.zenrovo.mt.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;

import com.zenrovo.sdk.MtSDK;

import app.effect.AtmosphereItem;
import app.effect.AtmosphereList;
import app.effect.ExpressionItem;
import app.effect.ExpressionList;
import app.effect.GreenScreen;
import app.effect.GreenScreenList;
import app.effect.MaskItem;
import app.effect.MaskList;
import app.effect.PortraitItem;
import app.effect.PortraitList;
import app.effect.StickerItem;
import app.effect.StickerList;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Singleton that holds the parsed effect lists from per-type JSON files. Reads and writes run in
 * order on one background thread, and load results go back to callers through the handler.
 */
public class ResourceCache {

    /**
     * Marked volatile so that, under the double-checked locking below, a thread that sees a
     * non-null instance also sees its fully built fields.
     */
    private static volatile ResourceCache instance = null;

    private ResourceCache() {
    }

    /**
     * The unlocked first check skips synchronization once the cache exists; the second check
     * inside the lock stops two racing first callers from building two instances.
     */
    public static ResourceCache getInstance() {
        if (null == instance) {
            synchronized (ResourceCache.class) {
                if (null == instance) {
                    instance = new ResourceCache();
                }
            }
        }
        return instance;
    }
    /**
     * Each list starts null and is set only by its load task on the executor thread, after a
     * non-empty file has been read; saves do not touch it.
     */
    StickerList stickerList;
    ExpressionList expressionList;
    MaskList maskList;
    AtmosphereList atmosphereList;
    PortraitList portraitList;
    GreenScreenList greenScreenList;
    /**
     * Paths are built once, when the singleton is constructed, from the SDK's directories, so the
     * SDK must be ready before the first getInstance call; for a directory d the sticker file is
     * d/stickers.json.
     */
    final String stickersPath = MtSDK.get().getStickerPath() + File.separator + "stickers.json";
    final String expressionsPath = MtSDK.get().getExpressionPath() + File.separator + "expressions.json";
    final String masksPath = MtSDK.get().getMaskPath() + File.separator + "masks.json";
    final String atmospheresPath = MtSDK.get().getAtmospherePath() + File.separator + "atmospheres.json";
    final String greenScreensPath = MtSDK.get().getGreenScreenPath() + File.separator + "greenscreens.json";
    final String portraitsPath =  MtSDK.get().getPortraitPath() + File.separator + "portraits.json";
    /**
     * One worker thread runs every load, save and asset copy in the order submitted, so a load
     * queued after a save or copyAssets reads the newly written file.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance; that
     * thread must have a Looper, and every load callback runs on it.
     */
    final Handler handler = new Handler();

    /**
     * Returns the items of the last loaded list, or null when no load has succeeded yet; every
     * getX method below works the same way for its own type.
     */
    public List<StickerItem> getStickers() {
        if (null != stickerList) {
            return stickerList.getItems();
        }
        return null;
    }
    public List<ExpressionItem> getExpressions() {
        if (null != expressionList) {
            return expressionList.getItems();
        }
        return null;
    }
    public List<MaskItem> getMasks() {
        if (null != maskList) {
            return maskList.getItems();
        }
        return null;
    }
    public List<PortraitItem> getPortraits() {
        if (null != portraitList) {
            return portraitList.getItems();
        }
        return null;
    }
    public List<GreenScreen> getGreenScreens() {
        if (null != greenScreenList) {
            return greenScreenList.getItems();
        }
        return null;
    }

    /**
     * Returns the parsed list object itself rather than only its items, or null before a
     * successful load; the other getXData methods match.
     */
    public AtmosphereList getAtmosphereData() {
        if (null != atmosphereList) {
            return atmosphereList;
        }
        return null;
    }
    public StickerList getStickerData() {
        if (null != stickerList) {
            return stickerList;
        }
        return null;
    }
    public ExpressionList getExpressionData() {
        if (null != expressionList) {
            return expressionList;
        }
        return null;
    }
    public MaskList getMaskData() {
        if (null != maskList) {
            return maskList;
        }
        return null;
    }
    public PortraitList getPortraitData() {
        if (null != portraitList) {
            return portraitList;
        }
        return null;
    }
    public GreenScreenList getGreenScreenData() {
        if (null != greenScreenList) {
            return greenScreenList;
        }
        return null;
    }

    /**
     * Joins the file's lines with no separator, so line breaks are dropped, decoding with the
     * platform default charset. An IOException is printed and the text read so far is returned,
     * which is the empty string when the file could not be opened.
     */
    final String readFile(String pathname) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader br = null;
        try {
            File file = new File(pathname);
            FileInputStream fileInputStream = new FileInputStream(file);
            br = new BufferedReader(new InputStreamReader(fileInputStream));
            String line;
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Queues a load and returns at once; the callback, which may be null, runs later on the
     * handler thread and only if the file read was non-empty. The other loadX methods follow the
     * same path.
     */
    public void loadStickers(ResultCallback<List<StickerItem>> callback) {
        executor.execute(new LoadStickersTask(this, callback));
    }

    public void loadExpressions(ResultCallback<List<ExpressionItem>> callback) {
        executor.execute(new LoadExpressionsTask(this, callback));
    }

    public void loadMasks(ResultCallback<List<MaskItem>> callback) {
        executor.execute(new LoadMasksTask(this, callback));
    }

    public void loadPortraits(ResultCallback<List<PortraitItem>> callback) {
        executor.execute(new LoadPortraitsTask(this, callback));
    }

    public void loadGreenScreens(ResultCallback<List<GreenScreen>> callback) {
        executor.execute(new LoadGreenScreensTask(this, callback));
    }

    public void saveExpressions(final String json) {
        // The save runs on the executor's one thread, so two saves of the same file run in call
        // order and the later one decides the content.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                writeFile(json, expressionsPath);
            }
        });
    }
    /**
     * Like saveExpressions, this only queues the file write; getGreenScreens keeps returning the
     * old list until loadGreenScreens runs again.
     */
    public void saveGreenScreens(final String json) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                writeFile(json, greenScreensPath);
            }
        });
    }
    public void saveMasks(final String json) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                writeFile(json, masksPath);
            }
        });
    }
    public void savePortraits(final String json) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                writeFile(json, portraitsPath);
            }
        });
    }
    public void saveStickers(final String json) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                writeFile(json, stickersPath);
            }
        });
    }

    public List<AtmosphereItem> getAtmospheres() {
        if (null != atmosphereList) {
            return atmosphereList.getItems();
        }
        return null;
    }

    public void loadAtmospheres(ResultCallback<List<AtmosphereItem>> callback) {
        executor.execute(new LoadAtmospheresTask(this, callback));
    }

    public void saveAtmospheres(final String json) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                writeFile(json, atmospheresPath);
            }
        });
    }

    /**
     * Opening with append false truncates the file first, so if append or flush then fails the
     * file is left empty or partial and the exception is only printed. The finally block closes
     * writer when the failure came before bufferedWriter.close.
     */
    private void writeFile(String contentText, String file) {

        FileWriter writer = null;

        try {

            writer = new FileWriter(file, false);

            BufferedWriter bufferedWriter = new BufferedWriter(writer);

            bufferedWriter.append(contentText);

            bufferedWriter.flush();

            bufferedWriter.close();

        } catch (IOException e) {

            e.printStackTrace();

        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Queues one task that copies the six bundled default catalogs from the app assets over the
     * working files in a fixed order. An unreadable asset yields an empty string that is still
     * written, so that file ends up empty and its later load gives no callback.
     */
    public void copyAssets(final Context context) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String json = readAsset(context, "sticker/stickers.json");
                writeFile(json, stickersPath);

                json = readAsset(context, "expression/expressions.json");
                writeFile(json, expressionsPath);

                json = readAsset(context, "mask/masks.json");
                writeFile(json, masksPath);

                json = readAsset(context, "atmosphere/atmospheres.json");
                writeFile(json, atmospheresPath);

                json = readAsset(context, "portrait/portraits.json");
                writeFile(json, portraitsPath);

                json = readAsset(context, "greenscreen/greenscreens.json");
                writeFile(json, greenScreensPath);
            }
        });
    }

    /**
     * Same read-and-join logic as readFile, but the source is an entry opened through the
     * context's AssetManager; an unreadable asset gives back an empty or partial string.
     */
    private String readAsset(Context context, String path) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader br = null;
        AssetManager assetManager = context.getAssets();
        try {
            br = new BufferedReader(new InputStreamReader(assetManager.open(path)));
            String line;
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }
}
