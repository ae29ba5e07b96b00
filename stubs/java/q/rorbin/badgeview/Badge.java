// Stand-in for BadgeView (q.rorbin.badgeview): a badge bound to a view; setters chain.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    // Puts the badge over the target; the target must sit in a parent.
    Badge bindTarget(View target);

    // A Gravity value (e.g. Gravity.END | Gravity.TOP) placing the badge in the target's box.
    Badge setBadgeGravity(int gravity);

    // 0 hides the badge, a negative number shows a plain dot, above 99 shows "99+".
    Badge setBadgeNumber(int number);

    // "" shows a plain dot, null hides the badge.
    Badge setBadgeText(String text);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    // Space around the text; for a plain dot, its radius.
    Badge setBadgePadding(float padding, boolean isDpValue);
}
