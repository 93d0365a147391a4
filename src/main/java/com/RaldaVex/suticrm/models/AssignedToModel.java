package com.RaldaVex.suticrm.models;

/**
 * One employee of the "Assigned To" / owner lookup. empName is the full name as built by the
 * caller; emailId is the last constructor argument and is shown in the lookup rows as the
 * employee's email.
 */
public class AssignedToModel {
    String empFirstName, empLastName, empName, roleName, teamName, empId, emailId;

    public String getEmpName() {
        return empName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getEmpId() {
        return empId;
    }

    public String getEmailId() {
        return emailId;
    }

    public AssignedToModel(String empFirstName, String empLastName, String empName, String roleName, String teamName, String empId, String emailId) {
        this.empFirstName = empFirstName;
        this.empLastName = empLastName;
        this.empName = empName;
        this.roleName = roleName;
        this.teamName = teamName;
        this.empId = empId;
        this.emailId = emailId;
    }
}
