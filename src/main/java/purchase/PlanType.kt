/*
 * Names the purchase screen's three plans; the order of the constants fixes their ordinal values.
 */
package purchase

/** The three plans of the purchase screen. */
enum class PlanType {
    LIFETIME,
    YEARLY,
    MONTHLY
}
