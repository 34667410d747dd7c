/*
 * Collects the status and privilege labels used across the application as string constants and
 * enums. userStatusMap maps each of the four user status labels to itself and is filled once in
 * the static block. Each enum stores a display string and offers get(String), a linear search that
 * returns the constant whose string equals the argument, or null. Each also offers
 * getAsStringArray, which lists the strings in declaration order, except in ProjectPrivilege,
 * which sorts them.
 */
package edu.dalremex.cider.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class StatusConstants {

    public static final String STATUS_INACTIVE = "Inactive";
    public static final String STATUS_PENDING = "Pending";
    public static final String STATUS_ACTIVE = "Active";
    public static final String STATUS_SUBMITTED = "Submitted";
    /**
     * Keys and values are identical, so get returns the label for a known status and null for any
     * other string.
     */
    public static final Map<String, String> userStatusMap = new HashMap<>();
    
    static{
        
        userStatusMap.put(STATUS_ACTIVE,STATUS_ACTIVE);
        userStatusMap.put(STATUS_PENDING,STATUS_PENDING);
        userStatusMap.put(STATUS_SUBMITTED,STATUS_SUBMITTED);
        userStatusMap.put(STATUS_INACTIVE,STATUS_INACTIVE);
    }

    /**
     * Data-access privilege levels, each with a capitalised display label.
     */
    public enum ProjectPrivilege {
        IDENTIFIED("Identified"),
        DEIDENTIFIED("Deidentified"),
        LIMITED("Limited"),
        ANONYMIZED("Anonymized"),
        UNKNOWN("Unknown");
       
        String privilege;

        private ProjectPrivilege(final String privilege) {
            this.privilege = privilege;
        }

        /**
         * @return the privilege
         */
        public String getPrivilege() {
            return privilege;
        }

        /**
         * The loop checks every constant without breaking, and since the labels are distinct at
         * most one can match. The match is exact and case-sensitive: get("Limited") returns
         * LIMITED, while get("limited") or get(null) returns null.
         */
        public static ProjectPrivilege get(String privilege) {
            ProjectPrivilege projPrivilege = null;
            for (ProjectPrivilege projectPrivilege : values()) {
                if (projectPrivilege.getPrivilege().equals(privilege)) {
                    projPrivilege = projectPrivilege;
                }
            }
            return projPrivilege;
        }
        
        public static String[] getAsStringArray() {
            final String[] privilegeArray = new String[values().length];
            
            int counter = 0;
            for (ProjectPrivilege privilege : values()) {
                privilegeArray[counter++] = privilege.getPrivilege();
            }
            
            // Sorting yields Anonymized, Deidentified, Identified, Limited, Unknown, which differs
            // from the declaration order; the other enums do not sort.
            Arrays.sort(privilegeArray);
            
            return privilegeArray;
        }
    }

    /**
     * The Enum ProjectStatus.
     */
    public enum ProjectStatus {
        /**
         * Lifecycle states of a project; the labels are matched exactly by get.
         */
        SUBMITTED("Submitted"),
        APPROVED("Approved"),
        ACTIVE("Active"),
        INACTIVE("Inactive"),
        REJECTED("Rejected");

        String status;

        private ProjectStatus(final String status) {
            this.status = status;
        }

        /**
         * @return the status
         */
        public String getStatus() {
            return status;
        }

        /**
         * Same exact, case-sensitive match as ProjectPrivilege.get; an unknown or null label
         * returns null.
         */
        public static ProjectStatus get(String status) {
            ProjectStatus projStatus = null;
            for (ProjectStatus projectStatus : values()) {
                if (projectStatus.getStatus().equals(status)) {
                    projStatus = projectStatus;
                }
            }
            return projStatus;
        }
        
        /**
         * Keeps declaration order: Submitted, Approved, Active, Inactive, Rejected.
         */
        public static String[] getAsStringArray() {
            final String[] statusArray = new String[values().length];
            
            int counter = 0;
            for (ProjectStatus projectStatus : values()) {
                statusArray[counter++] = projectStatus.getStatus();
            }
            
            return statusArray;
        }        
    }

    /**
     * The Enum ProtocolStatus.
     */
    public enum ProtocolStatus {
        ACTIVE("Active"),
        INACTIVE("Inactive");

        String status;

        private ProtocolStatus(final String status) {
            this.status = status;
        }

        /**
         * @return the status
         */
        public String getStatus() {
            return status;
        }
        
        /**
         * Only "Active" and "Inactive" match; anything else returns null.
         */
        public static ProtocolStatus get(String status) {
            ProtocolStatus protoStatus = null;
            for (ProtocolStatus protocolStatus : values()) {
                if (protocolStatus.getStatus().equals(status)) {
                    protoStatus = protocolStatus;
                }
            }
            return protoStatus;
        }
        
        public static String[] getAsStringArray() {
            final String[] statusArray = new String[values().length];
            
            int counter = 0;
            for (ProtocolStatus status : values()) {
                statusArray[counter++] = status.getStatus();
            }
            
            return statusArray;
        }        
    }    

    /**
     * Several labels contain spaces and mixed case, such as "Ready to Download" with a lowercase
     * "to", and get must receive exactly that spelling.
     */
    public enum RequestStatus {  
        COMPLETED("Completed"), 
        PENDING_FOR_APPROVAL("Pending For Approval"), 
        PENDING_FOR_ACTIVATION("Pending For Activation"),
        REJECTED("Rejected"),
        IN_PROGRESS("In Progress"), 
        FAILED("Failed"),
        READY_TO_DOWNLOAD("Ready to Download"),
        EXPIRED("Expired");

        String status;

        private RequestStatus(final String status) {
            this.status = status;
        }

        /**
         * @return the status
         */
        public String getStatus() {
            return status;
        }
        
        /**
         * Scans every constant for an exact label match and returns null when none matches.
         */
        public static RequestStatus get(String status) {
            RequestStatus requestStatus = null;
            for (RequestStatus activateRequestStatus : values()) {
                if ((activateRequestStatus.getStatus()).equals(status)) {
                    requestStatus = activateRequestStatus;
                }
            }
            return requestStatus;
        }
        
        /**
         * The array has one entry per constant, eight in total, in declaration order.
         */
        public static String[] getAsStringArray() {
            final String[] statusArray = new String[values().length];
            
            int counter = 0;
            for (RequestStatus status : values()) {
                statusArray[counter++] = status.getStatus();
            }
            
            return statusArray;
        }

    }        
            
    /**
     * Steps a user activation request passes through, from approval to activation or rejection.
     */
    public enum ActivateUserStatus {
        SENT_FOR_APPROVAL("Sent For Approval"),
        SENT_FOR_ACTIVATION("Sent For Activation"),
        ACTIVATED("Activated"),
        REJECTED("Rejected");
       
        String status;

        private ActivateUserStatus(final String status) {
            this.status = status;
        }

        /**
         * @return the status
         */
        public String getStatus() {
            return status;
        }

        /**
         * Returns null for a label outside the four defined ones.
         */
        public static ActivateUserStatus get(String status) {
            ActivateUserStatus userStatus = null;
            for (ActivateUserStatus activateUserStatus : values()) {
                if (activateUserStatus.getStatus().equals(status)) {
                    userStatus = activateUserStatus;
                }
            }
            return userStatus;
        }
        
        /**
         * Unsorted, in declaration order, from "Sent For Approval" to "Rejected".
         */
        public static String[] getAsStringArray() {
            final String[] statusArray = new String[values().length];
            
            int counter = 0;
            for (ActivateUserStatus status : values()) {
                statusArray[counter++] = status.getStatus();
            }
            
            return statusArray;
        }
    }
}
