package com.dorsalia.ffmpeg;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Decodes an audio file through ffmpeg (Videokit) to a temporary WAV file, which AudioWaveform
 * then reads.
 */
public class AudioDecoder {

    /**
     * Returns null for a name with no extension or an unsupported one, or when ffmpeg fails.
     */
    @Nullable
    public static AudioWaveform decode(@NonNull String path, @NonNull FfmpegOptions options) throws IOException, WaveformException {
        String[] components = new File(path).getName().toLowerCase().split("\\.");
        if (components.length < 2 || !Arrays.asList(AudioWaveform.getSupportedExtensions()).contains(components[components.length - 1]))
            return null;
        File wav = File.createTempFile("decoded", ".wav");
        try {
            if (!Videokit.getInstance().execute(new String[]{"-i", path, "-vn", "-c:a", "pcm_s16le", "-y", wav.getAbsolutePath()}))
                return null;
            return AudioWaveform.create(wav.getAbsolutePath(), options.listener);
        } finally {
            wav.delete();
        }
    }
}
