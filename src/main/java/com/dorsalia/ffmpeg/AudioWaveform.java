/*
 * Decodes the first audio track of a file into 16-bit PCM in memory with MediaExtractor and
 * MediaCodec, then reduces it to one peak value per bin of 1024 frames. create checks that the
 * file exists and has a listed extension, then load runs the decode loop, grows pcmBuffer when
 * full, derives the bitrate and fills the per-bin arrays. A ProgressListener gets the fraction of
 * file bytes read and can stop decoding by returning false. load then returns before any bin array
 * is built.
 */
package com.dorsalia.ffmpeg;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;

public class AudioWaveform{

    //the listener callback
    @Nullable
    private ProgressListener listener = null;
    @Nullable
    private File file = null;

    //the extension of the loaded file
    private String extension;
    /**
     * Byte length cast to int; it divides both the progress fraction and the bitrate.
     */
    private int fileSize;
    private int sampleRate;
    private int bitrate;
    private int channelCount;
    private ShortBuffer samples;
    private int binCount;
    private int totalFrames;
    /**
     * One entry per bin: the square root of the bin's peak amplitude.
     */
    private int[] waveform;

    /**
     * arrays of the bar heights so
     * we don't recalculate
     */
    @Nullable
    private int[] barHeights;
    /**
     * Estimated byte position of each bin in the encoded file at the derived bitrate.
     */
    @Nullable
    private int[] offsets;

    /**
     * Holds all decoded PCM bytes; it is replaced by a larger copy whenever a chunk will not fit.
     */
    @Nullable
    private ByteBuffer pcmBuffer;


    //instances are created through create()
    private AudioWaveform() {

    }

    /**
     * Use this method to create an instance instead of the constructor
     *
     * @param path
     * @param listener
     * @return the created object, or null if the file extension is not supported
     * @throws WaveformException
     * @throws IOException
     */
    public static AudioWaveform create(@NonNull String path, ProgressListener listener) throws WaveformException, IOException {
        // A missing file throws. A name with no dot, or an unlisted lowercase extension, returns
        // null instead.
        File inputFile = new File(path);
        if (!inputFile.exists())
            throw new FileNotFoundException(path);

        String[] components = inputFile.getName().toLowerCase().split("\\.");
        if (components.length < 2 || !Arrays.asList(getSupportedExtensions()).contains(components[components.length - 1]))
            return null;

        AudioWaveform audioWaveform = new AudioWaveform();
        audioWaveform.setListener(listener);
        audioWaveform.load(inputFile);
        return audioWaveform;
    }


    private void setListener(ProgressListener listener) {
        this.listener = listener;
    }


    private void load(File inputFile) throws WaveformException, IOException {
        int inputIdx;
        MediaExtractor extractor = new MediaExtractor();
        this.file = inputFile;
        // The extension is taken from the path here without lowercasing, so its case may differ
        // from the check in create.
        String[] components = file.getPath().split("\\.");
        extension = components[components.length - 1];
        fileSize = (int)file.length();

        extractor.setDataSource(file.getPath());
        int numTracks = extractor.getTrackCount();
        MediaFormat inputFormat = null;

        // Selects the first track whose MIME starts with audio/. If none matches, the index ends
        // equal to numTracks.
        for (inputIdx = 0; inputIdx < numTracks; ++inputIdx) {
            inputFormat = extractor.getTrackFormat(inputIdx);
            if (inputFormat.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                extractor.selectTrack(inputIdx);
                break;
            }
        }
        if (inputIdx == numTracks) {
             throw new WaveformException(this, "No audio track found in " + file);
        }

        channelCount = inputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        sampleRate = inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);

        // approximate output size
        int expectedSamples = (int) (sampleRate * (inputFormat.getLong(MediaFormat.KEY_DURATION) / 1000000.f) + 0.5f);

        MediaCodec decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));

        decoder.configure(inputFormat, null, null, 0);
        decoder.start();

        ByteBuffer[] decInputBuffers = decoder.getInputBuffers();
        ByteBuffer[] decOutputBuffers = decoder.getOutputBuffers();
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();


        pcmBuffer = ByteBuffer.allocate(1048576 * 1);
        Boolean firstSampleData = true;

        Boolean doneDecoding = false;
        int bytesRead = 0;
        int size = 0;
        byte[] chunk = null;
        while (true) {
            // A 100 µs timeout lets each pass feed input and drain output without blocking on
            // either.
            int decInputBufferIdx = decoder.dequeueInputBuffer(100);
            if (!doneDecoding && decInputBufferIdx >= 0) {

                int sampleSize = extractor.readSampleData(decInputBuffers[decInputBufferIdx], 0);
                // A first sample of exactly two bytes from an audio/mp4a-latm track is advanced
                // past and counted, but not queued.
                if (firstSampleData && inputFormat.getString(MediaFormat.KEY_MIME).equals("audio/mp4a-latm") && sampleSize ==
                2) {
                    extractor.advance();
                    bytesRead += sampleSize;
                    firstSampleData = false;
                } else if (sampleSize < 0) {
                    decoder.queueInputBuffer(decInputBufferIdx, 0, 0, -1, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    doneDecoding = true;
                } else {
                    long presentationTimeUs = extractor.getSampleTime();
                    decoder.queueInputBuffer(decInputBufferIdx, 0, sampleSize, presentationTimeUs,0);
                    extractor.advance();
                    bytesRead += sampleSize;

                    if(listener != null){
                        // The fraction is bytesRead / fileSize. Returning false releases both
                        // codec objects and leaves samples and the bins unset.
                        if(!listener.onProgress(((float)bytesRead) / fileSize)){
                            extractor.release();
                            decoder.stop();
                            decoder.release();
                            return;
                        }
                    }
                }
                firstSampleData = false;
            }

            int outputBufferIndex = decoder.dequeueOutputBuffer(bufferInfo, 100 /* timeoutUs */);
            if (outputBufferIndex >= 0) {
                 if (bufferInfo.size > 0) {

                     // chunk is reallocated only when a larger output buffer arrives.
                     if (size < bufferInfo.size) {
                         size = bufferInfo.size;
                         chunk = new byte[size];
                     }

                    decOutputBuffers[outputBufferIndex].get(chunk, 0, bufferInfo.size);
                    decOutputBuffers[outputBufferIndex].clear();

                    if (pcmBuffer.remaining() < bufferInfo.size) {
                        int position = pcmBuffer.position();
                        // Extrapolates the final size from the share of the file read so far, plus
                        // 20%. At 2 MiB decoded after a quarter of the file, that is 2 × 4 × 1.2 =
                        // 9.6 MiB. It is never less than the current position plus this chunk plus
                        // 5 MiB.
                        int newSize = (int) (position * (fileSize * 1d / bytesRead) * 1.2);
                        if (newSize - position < bufferInfo.size + 5 * (1024 * 1024)) {
                            newSize = position + bufferInfo.size + 5 * (1024 * 1024);
                        }

                        ByteBuffer newDecoderBuffer = null;
                        int tryNum = 0;
                        // Tries ten allocations. If all fail, the break leaves the decode loop
                        // with what is buffered, and this chunk is dropped.
                        while (tryNum < 10) {
                            try
                            {
                                newDecoderBuffer = ByteBuffer.allocate(newSize);
                                break;
                            } catch (OutOfMemoryError e) {
                                tryNum++;

                            }
                        }
                        if (tryNum == 10) {
                            break;
                        }

                        // The old buffer was never flipped, so rewinding copies its whole
                        // capacity. That fits, because the new size exceeds position plus chunk
                        // size, and the position is then restored.
                        pcmBuffer.rewind();
                        newDecoderBuffer.put(pcmBuffer);
                        pcmBuffer = newDecoderBuffer;
                        pcmBuffer.position(position);
                     }

                    pcmBuffer.put(chunk, 0, bufferInfo.size);
                    decoder.releaseOutputBuffer(outputBufferIndex, false /* render */);
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                         break;
                    }
                } else {
                     if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                 }
            } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                 decOutputBuffers = decoder.getOutputBuffers();
            }

            // End of stream can come on an empty or a filled buffer, so it is checked again here
            // for both.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                break;
            }

            // Two bytes per 16-bit sample, so this counts frames. Decoding stops once the
            // duration's frame count is reached, even without end of stream.
            if (pcmBuffer.position() / (channelCount * 2) >= expectedSamples) {
                break;
            }
        }

        // Frames are bytes divided by channels times 2 bytes.
        totalFrames = pcmBuffer.position() / (channelCount * (16 / 8));
        pcmBuffer.rewind();
        // The short view is read as little-endian PCM from the start of the buffer.
        pcmBuffer.order(ByteOrder.LITTLE_ENDIAN);
        samples = pcmBuffer.asShortBuffer();

        // File bits divided by the decoded duration, in kbit/s. A 1,000,000-byte file with
        // 2,205,000 frames at 44100 Hz (50 s) gives 8,000,000 / 50 / 1000 = 160.
        bitrate = (int) ((fileSize * 8) * ((float) sampleRate / totalFrames) / 1000);
        extractor.release();
        decoder.stop();
        decoder.release();

        // Ceiling division: 5000 frames make 4 full bins plus 1 = 5.
        binCount = totalFrames / getSamplesPerBin();
        if (totalFrames % getSamplesPerBin() != 0)
            binCount++;

        waveform = new int[binCount];
        barHeights = new int[binCount];
        offsets = new int[binCount];
        // Encoded bytes per bin. At 160 kbit/s that is 20000 bytes/s × 1024 / 44100, about 464,
        // and every bar gets this same value.
        int lastBarHeight = (int) (bitrate * 1000 / 8 * ((float) getSamplesPerBin() / sampleRate));
        for (int i = 0; i < binCount; i++) {
            int max = -1;
            // Averages absolute values across channels for each frame and keeps the bin's maximum.
            // The remaining() guard makes reads past the decoded data count as zero.
            for (int j = 0; j < getSamplesPerBin(); j++) {
                int sum = 0;
                for (int k = 0; k < channelCount; k++){
                    if(samples.remaining()>0) {
                        sum += Math.abs(samples.get());

                    }
                }
                int value = sum / channelCount;
                if (max < value){
                    max = value;
                }
            }
            // The square root compresses the range, so a peak of 32767 becomes 181.
            waveform[i] = (int) Math.sqrt(max);
            barHeights[i] = lastBarHeight;
            //in bytes
            this.offsets[i] = (int) (bitrate * 1000L / 8 * i * ((float) getSamplesPerBin() / sampleRate));
        }

        // Leaves the sample view back at its first sample.
        samples.rewind();
    }




    @NonNull
    public static String[] getSupportedExtensions() {
        return new String[]{
                "mp3",
                "wav",
                "3gpp",
                "3gp",
                "amr",
                "aac",
                "m4a",
                "ogg"
        };
    }


    public String getExtension() {
        return this.extension;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getBinCount() {
        return binCount;
    }

    /**
     * A fixed 1024 frames per bin; binCount, the offsets and the bar heights all depend on it.
     */
    public int getSamplesPerBin() {
        return 1024;
    }


    public int[] getWaveform() {
        return waveform;
    }
}
