/*
 * Runnable that loads a url into the Player's MediaPlayer in three steps: reset, setDataSource,
 * then the blocking prepare().
 */
package app.widget.player;

import com.eldero.android.widget.audioRecoder.Player;

public final class PlayerPrepareTask implements Runnable {
    public final Player player;
    public final String url;

    public PlayerPrepareTask(Player player, String url) {
        this.player = player;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            // setDataSource needs an idle player, and reset() returns one there; a player already
            // holding a source would otherwise throw IllegalStateException.
            this.player.mediaPlayer.reset();
            this.player.mediaPlayer.setDataSource(this.url);
            this.player.mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
