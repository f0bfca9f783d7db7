// Stand-in for skin-support (ximsfei, skin.support.widget.SkinCompatSupportable), which no
// registry serves: a view that can re-read its skinnable resources.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
