/*
 * Class whose only member is a constructor that keeps none of its arguments.
 */
package app.tbs.bridge;

public class NoopAdapter
{

    public NoopAdapter(WebViewController host, TbsDownloadListener downloadListener)
    {
    }
}
