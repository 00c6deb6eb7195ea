/*
 * Dialog button handler that dismisses the dialog and opens the stored URL with an ACTION_VIEW
 * intent, started from the fragment reached through the owner's this$0 field.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.eldero.android.product.appproject.main.ArticleNewFragment$2;

import java.util.Objects;

public final class OpenUrlClickListener implements DialogInterface.OnClickListener {
    public final ArticleNewFragment$2 owner;
    public final String url;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ArticleNewFragment$2 client = this.owner;
        String link = this.url;
        Objects.requireNonNull(client);
        // Dismissing first means the dialog closes even when no app can open the link.
        dialog.dismiss();
        Uri uri = Uri.parse(link);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // If no installed app handles the URI, the ActivityNotFoundException is caught and only
        // its stack trace is printed, so the click fails quietly.
        try {
            client.this$0.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public OpenUrlClickListener(ArticleNewFragment$2 client, String url) {
        this.owner = client;
        this.url = url;
    }
}
