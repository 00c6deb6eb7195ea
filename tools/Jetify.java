/*
 * Copies a jar entry by entry, sending each .class entry through an ASM ClassRemapper and copying
 * every other entry byte for byte. The remapper rewrites any class name that begins with an old
 * android.support prefix in MAP to its androidx name. The input path is args[0] and the output
 * path is args[1].
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Maven has no Jetifier: rewrites a jar built on the old android.support classes to their androidx names
 * (java -cp asm.jar:asm-commons.jar tools/Jetify.java in.jar out.jar).
 */
public class Jetify {
    /**
     * Prefix pairs, tried in order with the first match taken, so a specific row must come before
     * a broader prefix that also covers it. For example, android/support/v4/util/LruCache hits its
     * own row and becomes androidx/collection/LruCache, while android/support/v4/util/Pair falls
     * through to androidx/core/util/Pair. A row also catches longer names:
     * android/support/v4/app/FragmentActivity becomes androidx/fragment/app/FragmentActivity.
     */
    static final String[][] MAP = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v4/util/ArrayMap", "androidx/collection/ArrayMap"},
            {"android/support/v4/util/ArraySet", "androidx/collection/ArraySet"},
            {"android/support/v4/util/CircularArray", "androidx/collection/CircularArray"},
            {"android/support/v4/util/CircularIntArray", "androidx/collection/CircularIntArray"},
            {"android/support/v4/util/LongSparseArray", "androidx/collection/LongSparseArray"},
            {"android/support/v4/util/LruCache", "androidx/collection/LruCache"},
            {"android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap"},
            {"android/support/v4/util/SparseArrayCompat", "androidx/collection/SparseArrayCompat"},
            {"android/support/v4/util/", "androidx/core/util/"},
            {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
            {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
            {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
            {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
            {"android/support/v7/widget/", "androidx/recyclerview/widget/"}};

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] m : MAP) {
                    if (name.startsWith(m[0])) {
                        // The rest of the name after the prefix is kept, so
                        // android/support/v7/widget/RecyclerView$Adapter becomes
                        // androidx/recyclerview/widget/RecyclerView$Adapter.
                        return m[1] + name.substring(m[0].length());
                    }
                }
                // A name that matches no prefix, such as java/lang/String, is returned unchanged.
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            // The loop ends when getNextEntry returns null. readAllBytes stops at the end of the
            // current entry, so b holds only that entry's data.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] b = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // With flags 0, ASM recomputes neither frames nor max stack sizes. The
                    // existing values are written back with their type names remapped.
                    ClassWriter cw = new ClassWriter(0);
                    new ClassReader(b).accept(new ClassRemapper(cw, remapper), 0);
                    b = cw.toByteArray();
                }
                // The new entry carries only the name, so the original entry's time and
                // compression settings are not copied.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(b);
                out.closeEntry();
            }
        }
    }
}
