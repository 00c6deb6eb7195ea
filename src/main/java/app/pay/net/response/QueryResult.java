package app.pay.net.response;

import app.risk.model.ParcelableModel;

/**
 * Answer of the plugin version check: updateFlag "0" means no newer version; else downloadUrl holds it.
 */
public class QueryResult extends ParcelableModel {
    public String updateFlag;
    public String downloadUrl;

    @Override
    public boolean isValid() {
        return updateFlag != null;
    }

    @Override
    public String getSummary() {
        return updateFlag + " " + downloadUrl;
    }

    @Override
    public String getCacheKey() {
        return null;
    }
}
