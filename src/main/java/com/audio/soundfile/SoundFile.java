/*
 * Decoding runs once, inside create, which rejects missing files and unknown extensions and then
 * calls readFile; the getters only read the fields readFile fills, so a file can't be re-read or
 * changed later. readFile feeds compressed samples from the extractor into the codec and copies
 * each decoded chunk into one growing PCM buffer. After the decoder signals end of stream, that
 * buffer is cut into frames. If the listener stops decoding early, the channel count and sample
 * rate are set but the frame count stays 0 and the gain and offset arrays stay null.
 */
package com.audio.soundfile;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;

/**
 * Decodes the first audio track of a file with MediaExtractor and MediaCodec to 16-bit PCM and
 * keeps one gain per frame of 1024 samples (the loudest sample, averaged over the channels), with
 * the sample rate, the average bitrate and the byte offset where each frame starts.
 */
public class SoundFile {
    private static final int SAMPLES_PER_FRAME = 1024;

    private String fileType;
    private int fileSize;
    private int sampleRate;
    private int channels;
    private int numSamples;
    private int avgBitrateKbps;
    private int numFrames;
    private int[] frameGains;
    private int[] frameOffsets;

    private SoundFile() {
    }

    public static String[] getSupportedExtensions() {
        return new String[]{"mp3", "wav", "3gpp", "3gp", "amr", "aac", "m4a", "ogg"};
    }

    /**
     * Returns null for a name with no extension or an unsupported one. If the listener asks to
     * stop, the file is returned undecoded.
     */
    public static SoundFile create(String path, LoadProgressListener listener) throws IOException {
        File file = new File(path);
        if (!file.exists())
            throw new FileNotFoundException(path);
        // Splitting on dots makes the last piece the extension, so "Song.MP3" gives "mp3"; a name
        // without a dot gives one piece and is refused.
        String[] components = file.getName().toLowerCase().split("\\.");
        if (components.length < 2 || !Arrays.asList(getSupportedExtensions()).contains(components[components.length - 1]))
            return null;
        SoundFile soundFile = new SoundFile();
        soundFile.fileType = components[components.length - 1];
        soundFile.readFile(file, listener);
        return soundFile;
    }

    private void readFile(File file, LoadProgressListener listener) throws IOException {
        fileSize = (int) file.length();
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(file.getPath());
        MediaFormat format = null;
        int track;
        // The first track whose MIME type starts with "audio/" is selected; if none does, the loop
        // runs to the track count, which the check below detects.
        for (track = 0; track < extractor.getTrackCount(); track++) {
            format = extractor.getTrackFormat(track);
            if (format.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                extractor.selectTrack(track);
                break;
            }
        }
        if (track == extractor.getTrackCount())
            throw new IOException("No audio track found in " + file);
        channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        // The duration is in microseconds, so 44100 Hz and 2,000,000 µs give 88200 expected
        // samples per channel, with the 0.5 rounding to nearest.
        int expectedSamples = (int) (sampleRate * (format.getLong(MediaFormat.KEY_DURATION) / 1000000.f) + 0.5f);

        MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, 0);
        codec.start();
        ByteBuffer[] inputBuffers = codec.getInputBuffers();
        ByteBuffer[] outputBuffers = codec.getOutputBuffers();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Two bytes per 16-bit sample per channel, so 88200 samples in stereo reserve 352800
        // bytes, with 64 KiB as the floor for short or unknown durations.
        ByteBuffer pcm = ByteBuffer.allocate(Math.max(expectedSamples * channels * 2, 1 << 16));
        boolean inputDone = false;
        long bytesRead = 0;
        byte[] chunk = new byte[0];
        while (true) {
            // Once end of stream has been queued, no more input buffers are taken, but the loop
            // keeps draining output until the decoder echoes the end flag.
            int inIndex = inputDone ? -1 : codec.dequeueInputBuffer(100);
            if (inIndex >= 0) {
                int size = extractor.readSampleData(inputBuffers[inIndex], 0);
                if (size < 0) {
                    codec.queueInputBuffer(inIndex, 0, 0, -1, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    inputDone = true;
                } else {
                    codec.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                    extractor.advance();
                    bytesRead += size;
                    // Progress counts compressed bytes handed to the decoder over the file size,
                    // capped at 1; a false answer frees the extractor and codec and returns with
                    // no frames computed.
                    if (listener != null && !listener.reportProgress(Math.min(1.0, (double) bytesRead / fileSize))) {
                        extractor.release();
                        codec.stop();
                        codec.release();
                        return;
                    }
                }
            }
            int outIndex = codec.dequeueOutputBuffer(info, 100);
            if (outIndex >= 0) {
                if (info.size > 0) {
                    // The copy array is reused across chunks and only replaced when a chunk is
                    // larger than any before.
                    if (chunk.length < info.size)
                        chunk = new byte[info.size];
                    outputBuffers[outIndex].get(chunk, 0, info.size);
                    outputBuffers[outIndex].clear();
                    // The new capacity is double the old plus the chunk size, so the chunk always
                    // fits; flip then put carries over exactly the bytes written so far.
                    if (pcm.remaining() < info.size) {
                        ByteBuffer bigger = ByteBuffer.allocate(pcm.capacity() * 2 + info.size);
                        pcm.flip();
                        bigger.put(pcm);
                        pcm = bigger;
                    }
                    pcm.put(chunk, 0, info.size);
                }
                codec.releaseOutputBuffer(outIndex, false);
            } else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                outputBuffers = codec.getOutputBuffers();
            }
            // The flags come from the last dequeueOutputBuffer call, so the loop ends only when
            // the decoder has output its end-of-stream buffer.
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                break;
        }
        extractor.release();
        codec.stop();
        codec.release();

        // The write position is the number of decoded bytes, so 352800 bytes in stereo give 352800
        // / 4 = 88200 samples.
        numSamples = pcm.position() / (channels * 2);
        pcm.flip();
        ShortBuffer samples = pcm.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        // File bits times seconds per sample count gives the average bits per second; 1,000,000
        // bytes, 44100 Hz and 88200 samples give 4000 kbps.
        avgBitrateKbps = numSamples == 0 ? 0 : (int) ((fileSize * 8L) * ((float) sampleRate / numSamples) / 1000);
        // Rounding up keeps a partial last frame, so 88200 samples give 87 frames.
        numFrames = (numSamples + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME;
        frameGains = new int[numFrames];
        frameOffsets = new int[numFrames];
        for (int i = 0; i < numFrames; i++) {
            int gain = -1;
            // Each sample's channel values are averaged by absolute size and the frame keeps the
            // largest; the last frame stops when no whole sample remains.
            for (int j = 0; j < SAMPLES_PER_FRAME && samples.remaining() >= channels; j++) {
                int value = 0;
                for (int k = 0; k < channels; k++)
                    value += Math.abs(samples.get());
                gain = Math.max(gain, value / channels);
            }
            // The square root compresses the range, so a peak of 32767 becomes 181.
            frameGains[i] = (int) Math.sqrt(gain);
            // Bytes per second times the frame's start time; at 4000 kbps and 44100 Hz, frame 1
            // starts at 500000 * 1024 / 44100 = 11609 bytes.
            frameOffsets[i] = (int) (avgBitrateKbps * 1000L / 8 * i * SAMPLES_PER_FRAME / sampleRate);
        }
    }

    public String getFileType() {
        return fileType;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getBitrateKbps() {
        return avgBitrateKbps;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int getSamplesPerFrame() {
        return SAMPLES_PER_FRAME;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    /**
     * Byte offset in the file where the frame starts, or -1 past the end.
     */
    public int getSeekableFrameOffset(int frame) {
        if (frame < 0 || frame >= numFrames)
            return -1;
        return frameOffsets[frame];
    }
}
