/*
 * Filters a directory listing down to entries whose names end in ".jar".
 */
package app.tbs.bridge;

import java.io.File;
import java.io.FileFilter;

public class JarFileFilter implements FileFilter
{
    public JarFileFilter(TbsInstaller installer)
    {
    }

    @Override
    public boolean accept(File file)
    {
        final String name = file.getName();
        // The match is case-sensitive, so "lib.JAR" is rejected, and a directory named "x.jar" is
        // accepted.
        return name.endsWith(".jar");
    }
}
