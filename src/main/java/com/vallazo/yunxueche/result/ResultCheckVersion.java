package com.vallazo.yunxueche.result;

/**
 * Fixes Result's type parameter to Data, so parsing with this class reads data's hasNewVersion
 * flag.
 */
public class ResultCheckVersion extends Result<ResultCheckVersion.Data> {

    public static class Data {
        private boolean hasNewVersion;

        public boolean isHasNewVersion() {
            return hasNewVersion;
        }
    }
}
