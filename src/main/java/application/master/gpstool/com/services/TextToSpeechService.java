/*
 * Speaks the "speech" string extra of each start intent in US English. A TextToSpeech engine is
 * created, and its init callback does the speaking once the engine reports SUCCESS. The field
 * keeps the engine from the latest start, and onDestroy stops and shuts down that engine.
 */
package application.master.gpstool.com.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;

import application.master.gpstool.com.utils.S;

import java.util.Locale;

public class TextToSpeechService extends Service {

    TextToSpeech textToSpeech;


    public TextToSpeechService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onDestroy() {

        // Only the engine stored by the most recent onStartCommand is released here.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Each start creates a new engine, and its onInit speaks through that engine.
        final TextToSpeech[] engine = new TextToSpeech[1];
        engine[0] = textToSpeech = new TextToSpeech(TextToSpeechService.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    engine[0].setLanguage(Locale.US);
                    // QUEUE_FLUSH drops anything already queued on this engine before it speaks
                    // the new text.
                    engine[0].speak(intent.getStringExtra("speech"), TextToSpeech.QUEUE_FLUSH, null);
                } else
                    S.L("Failed to text to speech");

            }
        });

        // The service is not recreated after being killed. A recreated service could get a null
        // intent, and onInit dereferences the intent.
        return Service.START_NOT_STICKY;
    }


}
