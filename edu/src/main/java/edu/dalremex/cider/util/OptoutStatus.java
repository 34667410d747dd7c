package edu.dalremex.cider.util;

/**
 * The Enum OptoutStatus.
 */
public enum OptoutStatus
{

    /** The SUBMITTED. */
    SUBMITTED("Submitted"),
    /** The PROCESSING. */
    PROCESSING("Processing"),
    /** The UPDATING SOURCE. */
    UPDATEING_SOURCE("Updaing Source"),
    /** The UPDATED AT SOURCE. */
    UPDATED_AT_SOURCE("Updated at Source"),
    /** The CALLBACK AWAITED. */
    CALLBACK_AWAITED("Callback Awaited"),
    /** The CALLBACK COMPLETED. */
    CALLBACK_COMPLETED("Callback Completed"),
    /** The CALLBACK FAILED. */
    CALLBACK_FAILED("Callback Failed"),
    /** The CLOSED. */
    CLOSED("Closed"),
    /** The ON HOLD. */
    ON_HOLD("On Hold");

    /** The status. */
    String status;

    /**
     * Instantiates a new optout status.
     * @param status the status
     */
    private OptoutStatus(String status)
    {
        this.status = status;
    }

    /**
     * Gets the status.
     *
     * @return the status
     */
    public String getStatus()
    {
        return status;
    }

    /**
     * Gets the constant whose status text matches the given one.
     *
     * @param status the status
     * @return the optout status, or null if none matches
     */
    public static OptoutStatus get(String status)
    {
        OptoutStatus optoutStatus = null;
        for (OptoutStatus optStatus : OptoutStatus.values())
        {
            // Matches the display text exactly and case-sensitively, not the constant name: "On
            // Hold" gives ON_HOLD, "ON_HOLD" gives null. Unknown or null input returns null.
            if (optStatus.getStatus().equals(status))
            {
                optoutStatus = optStatus;
                break;
            }
        }
        return optoutStatus;
    }
}
