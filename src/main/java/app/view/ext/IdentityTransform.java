/*
 * Transform that hands back the very Value instance it receives.
 */
package app.view.ext;

public final class IdentityTransform implements Transform {

    @Override
    public Value apply(Value intrs) {
        return intrs;
    }
}
