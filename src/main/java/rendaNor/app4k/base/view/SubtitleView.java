package rendaNor.app4k.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.media3.exoplayer.ExoPlayer;

import io.realm.internal.FragmentHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import androidx.appcompat.widget.AppCompatTextView;

import widget.SubtitleCue;

/**
 * Text view that polls the player every 300 ms and shows the subtitle covering the current
 * position.
 */
public class SubtitleView extends AppCompatTextView implements Runnable {
    public ExoPlayer player;
    /**
     * Keys are start times in ms, values hold end time and text; null until a source has loaded.
     */
    public volatile TreeMap subtitles;


    public SubtitleView(Context context, AttributeSet defStyleAttr) {
        super(context, defStyleAttr);
    }




    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the polling loop; run() reposts itself, so one post here keeps it going.
        postDelayed(this, 300);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting loop so the view does not keep polling after detach.
        removeCallbacks(this);
    }

    @Override
    public final void run() {
        // Without a player or subtitles the text is left unchanged but polling continues.
        if (player != null && subtitles != null) {
            player.getCurrentPosition();
            String str = "";
            StringBuilder sb2 = new StringBuilder(str);
            long currentPosition = player.getCurrentPosition();
            // Entries iterate in ascending start time, so the scan stops at the first cue that
            // starts later.
            for (Map.Entry entry : (Set<Map.Entry>) subtitles.entrySet()) {
                if (currentPosition < ((Long) entry.getKey()).longValue()) {
                    break;
                } else if (currentPosition < ((SubtitleCue) entry.getValue()).endTime) {
                    str = ((SubtitleCue) entry.getValue()).text;
                }
            }
            sb2.append(str);
            setText(sb2.toString());
        }
        postDelayed(this, 300);
    }

    public void setPlayer(ExoPlayer exoPlayer) {
        player = exoPlayer;
    }

    /**
     * Loads the subtitle file at the URL on a background thread, so it may be called from the main
     * thread; its cues replace the shown ones once read.
     */
    public void setSubSource(String subSource) {
        new Thread(() -> loadSubSource(subSource)).start();
    }

    /**
     * Opens the URL and reads it on the calling thread, so it must not be called on the main
     * thread.
     */
    public void loadSubSource(String subSource) {
        TreeMap map;
        InputStream inputStream = null;
        try {
            try {
                map = null;
                inputStream = ((HttpURLConnection) new URL(subSource).openConnection()).getInputStream();
                map = parseSubtitles(inputStream);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e10) {
                        e10.printStackTrace();
                    }
                }
            } catch (Exception e11) {
                e11.printStackTrace();
                map = null;
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e12) {
                        e12.printStackTrace();
                    }
                }
            }
        } catch (Throwable th2) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e13) {
                    e13.printStackTrace();
                }
            }
            throw th2;
        }
        // Replaces the previous subtitles even when loading failed.
        subtitles = map;
    }

    /**
     * Parses SRT-style blocks: an index line, a timing line "start --> end", then text lines up to
     * a blank line.
     */
    public static TreeMap parseSubtitles(InputStream inputStream) throws IOException {
        String str;
        String[] strArr;
        LineNumberReader lineNumberReader = new LineNumberReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        TreeMap<Long, SubtitleCue> treeMap = new TreeMap<>();
        // This read consumes the index line (blank lines between cues or at the end are skipped);
        // the loop ends only when that read returns null.
        String indexLine;
        while ((indexLine = lineNumberReader.readLine()) != null) {
            if (indexLine.trim().isEmpty()) continue;
            String readLine = lineNumberReader.readLine();
            str = "";
            while (true) {
                String readLine2 = lineNumberReader.readLine();
                // A blank line or end of stream ends the cue text.
                if (readLine2 == null || readLine2.trim().equals("")) {
                    break;
                }
                // Text lines are joined with a trailing newline after each.
                str = FragmentHelpers.concat(str, readLine2, "\n");
            }
            // A missing timing line gives an empty array, so the next index throws
            // ArrayIndexOutOfBoundsException.
            if (readLine == null) {
                strArr = new String[0];
            } else {
                strArr = readLine.split("-->");
            }
            long parseTimestamp = parseTimestamp(strArr[0]);
            long parseTimestamp2 = parseTimestamp(strArr[1]);
            Long valueOf = Long.valueOf(parseTimestamp);
            SubtitleCue entry = new SubtitleCue();
            entry.endTime = parseTimestamp2;
            entry.text = str;
            // Cues sharing a start time overwrite each other; the later one is kept.
            treeMap.put(valueOf, entry);
        }
        return treeMap;
    }

    /**
     * Converts "hh:mm:ss,mmm" to ms, e.g. "01:02:03,456" is 3600000 + 120000 + 3000 + 456 =
     * 3723456.
     */
    public static long parseTimestamp(String str) {
        String[] strArr;
        // Null yields an empty array, so the first index throws rather than returning 0.
        if (str == null) {
            strArr = new String[0];
        } else {
            strArr = str.split(":");
        }
        long parseLong = Long.parseLong(strArr[0].trim()) * 3600000;
        long parseLong2 = Long.parseLong(strArr[1].trim()) * 60000;
        // Requires a comma before the milliseconds; a dot separator makes the next index fail.
        long parseLong3 = Long.parseLong(strArr[2].split(",")[0].trim()) * 1000;
        return Long.parseLong(strArr[2].split(",")[1].trim()) + parseLong2 + parseLong + parseLong3;
    }
}
