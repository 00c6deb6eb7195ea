/*
 * Holds no state; toString always returns one fixed text showing six fields as null.
 */
package sar.result;

public class ReturnContent {

    public ReturnContent() {

    }

    @Override
    public String toString() {
        return "ReturnContent{ID='null', pubKey='null', R='null', S2='null', S3='null', PIN_ID='null'}";
    }
}
