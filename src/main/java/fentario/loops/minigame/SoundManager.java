/*
 * Does two unrelated jobs: a static decoder that writes an audio file's first audio track as raw
 * PCM next to it, and a registry of sound tracks that play, stop and stopAll change under a lock
 * on mTracks. Each track opens a FileInputStream on its name when it is constructed, and a track
 * whose file cannot be opened gets id -1 and is never registered. The constructor derives the
 * per-callback sample count and buffer size from channel count, sample rate and callback duration,
 * replacing the field defaults.
 */
package fentario.loops.minigame;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;

import fentario.loops.minigame.interfaces.ISoundTrack;

class SoundManager {
    private int mChannelCount = 1;
    private int mSampleRate = 44100;
    private int mEveryCallbackDuration = 20;// ms

    /**
     * Default only: 44100 / (1000 / 20) = 44100 / 50 = 882 samples. The constructor always
     * recomputes it.
     */
    private int mEveryCallbackSamples = mSampleRate / (1000 / mEveryCallbackDuration);
    private ShortBuffer msInputBuffer;
    private ByteBuffer mbInputBuffer;
    private int mOutBufferSize = mEveryCallbackSamples * mChannelCount * 2;//ms -- bit16

    private ArrayList<ISoundTrack> mTracks = new ArrayList<>();

    public SoundManager(int channelCount, int sampleRate, int every) {
        mChannelCount = channelCount;
        mSampleRate = sampleRate;
        mEveryCallbackDuration = every;
        // Integer division: every must be between 1 and 1000, or 1000 / every is 0 and
        // ArithmeticException is thrown. For 2 channels, 44100 Hz and 20 ms this gives 44100 / 50
        // * 2 = 1764 samples and 3528 bytes. A duration that does not divide 1000 is truncated, so
        // 30 ms gives 1000 / 30 = 33 and 44100 / 33 = 1336 samples per channel.
        mEveryCallbackSamples = mSampleRate / (1000 / mEveryCallbackDuration) * channelCount;
        mOutBufferSize = mEveryCallbackSamples * 2;//ms -- bit16
        mbInputBuffer = ByteBuffer.allocate(mOutBufferSize);
        mbInputBuffer.order(ByteOrder.BIG_ENDIAN);
        // The short view shares the byte buffer's storage and big-endian order, so writes through
        // either view are seen by the other.
        msInputBuffer = mbInputBuffer.asShortBuffer();
    }

    private static class SoundTrackImpl implements ISoundTrack {
        private String mName;
        private int mRepeatCount;
        private InputStream mInputStream = null;
        private int mCurrentRepeat = 0;
        private int mId = -1;
        /**
         * The counter is shared by every SoundManager in the process and starts at 0. Each
         * construction uses up an id, even one whose open fails.
         */
        private static int gID = 0;

        public SoundTrackImpl(String name, int repeat) {
            mCurrentRepeat = 0;
            mId = gID++;
            mName = name;
            mRepeatCount = repeat;
            open();
            // A failed open leaves the stream null, and id -1 marks the track as unplayable for
            // play and stop.
            if (mInputStream == null)
                mId = -1;
        }

        /**
         * Any previous stream is closed first and close errors are ignored. If the file cannot be
         * opened, the exception is printed and mInputStream stays null.
         */
        private void open() {
            if (mInputStream != null) {
                try {
                    mInputStream.close();
                } catch (IOException e) {}
            }
            try {
                mInputStream = new FileInputStream(mName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getId() {
            return mId;
        }

        /**
         * Can be called more than once: after the first call the stream is null, so later calls do
         * nothing.
         */
        @Override
        public void onRemove() {
            if (mInputStream != null) {
                try {
                    mInputStream.close();
                } catch (IOException e) {
                } finally {
                    mInputStream = null;
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    public static void mp3decode(File sourceFile) {
        if (sourceFile.isDirectory() || !sourceFile.exists()) {
            return;
        }

        String path = sourceFile.getAbsolutePath();
        int outputEndIndex = path.lastIndexOf('.');
        // An absolute path with no dot anywhere aborts before any decoding.
        if (outputEndIndex <= -1) {
            Log.e("SoundManager", "abort decoding since unable to define the pcm file name");
            return;
        }

        String outputPath = path.substring(0, outputEndIndex + 1) + "pcm";

        final MediaExtractor extractor = new MediaExtractor();

        try {
            extractor.setDataSource(sourceFile.getAbsolutePath());

            // find and select the first audio track present in the .mp3 file.
            MediaCodec decoder = null;
            // Only the first track whose MIME type starts with "audio/" is selected and decoded,
            // and every later track is ignored.
            for (int trackIndex = 0; trackIndex < extractor.getTrackCount(); trackIndex++) {
                MediaFormat mediaFormat = extractor.getTrackFormat(trackIndex);
                String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("audio/")) {
                    extractor.selectTrack(trackIndex);
                    decoder = MediaCodec.createDecoderByType(mime);
                    decoder.configure(mediaFormat, null, null, 0);
                    break;
                }
            }

            if (decoder == null) {
                Log.e("SoundManager", "unable to find a decoder for " + sourceFile);
                return;
            }

            decoder.start();
            final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(outputPath);

                boolean sawInputEOS = false;
                // Each pass feeds at most one input chunk and drains at most one output buffer,
                // each waiting up to 10000 µs (10 ms). The loop ends only when an output buffer
                // carries END_OF_STREAM, or when an exception is thrown.
                done:
                while (true) {
                    // read a chunk of data from the input file into the
                    // code's input buffer
                    if (!sawInputEOS) {
                        int inputBufIndex = decoder.dequeueInputBuffer(10000);
                        if (inputBufIndex >= 0) {
                            ByteBuffer dstBuf = decoder.getInputBuffer(inputBufIndex);
                            dstBuf.clear();
                            int sampleSize = extractor.readSampleData(dstBuf, 0);
                            // A negative sample size means the extractor has no more data, so a
                            // single empty END_OF_STREAM buffer is queued and input feeding stops.
                            if (sampleSize < 0) {
                                // tell decoder the EOF
                                decoder.queueInputBuffer(inputBufIndex,
                                        0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                sawInputEOS = true;
                            } else {
                                long presentationTimeUs = extractor.getSampleTime();
                                // feed one chunk data to decoder
                                decoder.queueInputBuffer(inputBufIndex,
                                        0, sampleSize, presentationTimeUs, 0);
                                // advance to next chunk
                                extractor.advance();
                            }
                        }
                    }

                    // read a buffer from decoder's output
                    int outputBufIndex = decoder.dequeueOutputBuffer(info, 10000);
                    if (outputBufIndex >= 0) {
                        ByteBuffer buf = decoder.getOutputBuffer(outputBufIndex);
                        if (buf.hasArray()) {
                            outputStream.write(buf.array(), info.offset, info.size);
                        } else {
                            // Direct buffers have no backing array, so the valid region from
                            // info.offset to info.offset + info.size is copied out first.
                            byte[] data = new byte[info.size];
                            buf.position(info.offset);
                            buf.limit(info.offset + info.size);
                            buf.get(data, 0, data.length);
                            outputStream.write(data, 0, data.length);
                        }

                        buf.clear();
                        // The buffer is returned to the codec before the end flag is checked, so
                        // the final buffer is also released.
                        decoder.releaseOutputBuffer(outputBufIndex, false);
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            break done;
                        }
                    } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        decoder.getOutputBuffers();
                    } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        MediaFormat format = decoder.getOutputFormat();
                        Log.w("SoundManager", "new output format: " + format.toString());

                    } else if (outputBufIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        Log.i("SoundManager", "dequeueOutputBuffer timeout, try again later");
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                    }
                }
            }

            if (decoder != null) {
                decoder.stop();
                decoder.release();
            }

        } catch (IOException ioex) {
            ioex.printStackTrace();
            return;
        } finally {
            if (extractor != null) {
                extractor.release();
            }
        }
        Log.i("SoundManager", "finished decoding to: " + outputPath);
    }

    public int getTracksCount() {
        return mTracks.size();
    }

    /**
     * Always returns the track, even an unplayable one, and only tracks with id above -1 are
     * registered. repeat is only stored.
     */
    public ISoundTrack play(String name, int repeat) {
        SoundTrackImpl track = new SoundTrackImpl(name, repeat);
        if (track.getId() > -1) {
            synchronized (mTracks) {
                mTracks.add(track);
            }
        }
        return track;
    }

    /**
     * After a removal, count and i are both stepped back so the element that shifted into slot i
     * is not skipped. Ids are unique, so at most one track normally matches.
     */
    public void stop(int id) {
        synchronized (mTracks) {
            int count = mTracks.size();
            for (int i = 0; i < count; i++) {
                if (mTracks.get(i).getId() == id) {
                    mTracks.remove(i).onRemove();
                    count--;
                    i--;
                }
            }
        }
    }

    /**
     * Removes tracks from the front one at a time, closing each stream through onRemove while the
     * lock is held.
     */
    public void stopAll() {
        synchronized (mTracks) {
            int count = mTracks.size();
            while (count > 0) {
                mTracks.remove(0).onRemove();
                count--;
            }
        }
    }
}
