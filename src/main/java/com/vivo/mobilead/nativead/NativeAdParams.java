/*
 * Immutable ad parameters that carry only a position id and are built through the nested Builder.
 */
package com.vivo.mobilead.nativead;

public class NativeAdParams {

    private final String positionId;

    private NativeAdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        /**
         * build passes the id through unchecked, so a null id reaches getPositionId as null.
         */
        public NativeAdParams build() {
            return new NativeAdParams(positionId);
        }
    }
}
