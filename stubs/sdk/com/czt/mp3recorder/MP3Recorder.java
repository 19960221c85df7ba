/* Stand-in for the MP3Recorder library (outside code, not served by a registry): records nothing; start() creates the (empty) target file and the recorder keeps its recording state. */
package com.czt.mp3recorder;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {
    private final File file;
    private boolean recording;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        File dir = file.getParentFile();
        if (dir != null) dir.mkdirs();
        file.createNewFile();
        recording = true;
    }

    public boolean isRecording() {
        return recording;
    }

    public void stop() {
        recording = false;
    }
}
