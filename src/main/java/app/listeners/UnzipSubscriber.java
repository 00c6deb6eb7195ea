/*
 * Unzips a given archive into a named folder under the downloads cache path and emits the
 * resulting file list to one RxJava subscriber.
 */
package app.listeners;

import android.os.Environment;

import com.eldero.android.complat.FileUtils;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.product.utils.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class UnzipSubscriber implements ObservableOnSubscribe<List<File>> {
    public final File file;
    public final String dirName;

    // Unzips the archive into the downloads cache folder and emits the extracted files
    @Override
    public final void subscribe(ObservableEmitter<List<File>> emitter) throws IOException {
        // For dirName "pics" the path requested is the cache path for "Download/pics/", since
        // DIRECTORY_DOWNLOADS is "Download".
        String unzipPath = SDCardUtils.getCachePath(Environment.DIRECTORY_DOWNLOADS + "/" + dirName + "/");
        File destDirFile = FileUtils.getFileByPath(unzipPath);
        List<File> filesFile = ZipUtils.unzipFile(file, destDirFile);
        // The extracted list is emitted once; an IOException thrown while unzipping leaves
        // subscribe, and RxJava delivers it to the subscriber as onError.
        emitter.onNext(filesFile);
    }

    public UnzipSubscriber(File file, String dirName) {
        this.file = file;
        this.dirName = dirName;
    }
}
