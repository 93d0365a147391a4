/*
 * Reads one employee record from a JSON string into text fields, key by key, all within the
 * constructor. For most optional keys an absent key gives "false" and an explicit null gives "".
 * employeeId, firstName, lastName and photo give "" in both cases. A parse failure is caught and
 * printed, so the object is still created and every field not yet reached keeps null. The
 * remaining methods are plain getters and setters.
 */
package com.RaldaVex.suticrm.models;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressModel {

    String employeeId;
    String dateOfBirth;
    String lastName;
    String workPhone;
    String extension;
    /**
     * Filled from the mobile key.
     */
    String phone;
    String designation;
    String gender;
    String firstName;
    String workEmailId;
    String departmentName;
    String empCode;
    String contactAddress;
    /**
     * Filled from the photo key.
     */
    String imageUrl;

    /**
     * Keys are read in a fixed order, so if one read throws, the fields after it stay null while
     * earlier ones keep their values.
     */
    public AddressModel(String jsonString) {

        try {


            // A string that is not a JSON object throws here and leaves every field null.
            JSONObject jsonObject = new JSONObject(jsonString);

            // isNull is true for a missing key as well as for a JSON null, so both give "".
            if (jsonObject.isNull("employeeId")) {
                employeeId = "";
            } else {
                employeeId = jsonObject.getString("employeeId");
            }

            // has separates a missing key, stored as the string "false", from an explicit null,
            // stored as "". The same three-way rule repeats for the optional keys below.
            if (jsonObject.has("dateOfBirth")) {

                if (jsonObject.isNull("dateOfBirth")) {
                    dateOfBirth = "";
                } else {
                    dateOfBirth = jsonObject.getString("dateOfBirth");
                }

            } else {
                dateOfBirth = "false";
            }

            if (jsonObject.isNull("lastName")) {
                lastName = "";
            } else {
                lastName = jsonObject.getString("lastName");
            }

            if (jsonObject.has("workPhone")) {

                if (jsonObject.isNull("workPhone")) {
                    workPhone = "";
                } else {
                    workPhone = jsonObject.getString("workPhone");
                }

            } else {
                workPhone = "false";
            }


            if (jsonObject.has("extension")) {

                if (jsonObject.isNull("extension")) {
                    extension = "";
                } else {
                    extension = jsonObject.getString("extension");
                }

            } else {
                extension = "false";
            }


            // Example: {} gives phone "false", {"mobile":null} gives "", and {"mobile":"12345"}
            // gives "12345".
            if (jsonObject.has("mobile")) {

                if (jsonObject.isNull("mobile")) {
                    phone = "";
                } else {
                    phone = jsonObject.getString("mobile");
                }

            } else {
                phone = "false";
            }

            if (jsonObject.has("designation")) {

                if (jsonObject.isNull("designation")) {
                    designation = "";
                } else {
                    designation = jsonObject.getString("designation");
                }

            } else {
                designation = "false";
            }

            if (jsonObject.has("gender")) {

                if (jsonObject.isNull("gender")) {
                    gender = "";
                } else {
                    gender = jsonObject.getString("gender");
                }

            } else {
                gender = "false";
            }

            System.out.println("gender model class" + gender);

            // Like lastName, firstName skips the has check, so a missing key gives "" rather than
            // "false".
            if (jsonObject.isNull("firstName")) {
                firstName = "";
            } else {
                firstName = jsonObject.getString("firstName");
            }

            if (jsonObject.has("workEmailId")) {

                if (jsonObject.isNull("workEmailId")) {
                    workEmailId = "";
                } else {
                    workEmailId = jsonObject.getString("workEmailId");
                }

            } else {
                workEmailId = "false";
            }
            if (jsonObject.has("departmentName")) {

                if (jsonObject.isNull("departmentName")) {
                    departmentName = "";
                } else {
                    departmentName = jsonObject.getString("departmentName");
                }

            } else {
                departmentName = "false";
            }
            if (jsonObject.has("empCode")) {

                if (jsonObject.isNull("empCode")) {
                    empCode = "";
                } else {
                    empCode = jsonObject.getString("empCode");
                }

            } else {
                empCode = "false";
            }

            if (jsonObject.has("contactAddress")) {

                if (jsonObject.isNull("contactAddress")) {
                    contactAddress = "";
                } else {
                    contactAddress = jsonObject.getString("contactAddress");
                }

            } else {
                contactAddress = "false";
            }

            // The photo key feeds imageUrl, with missing or null giving "".
            if (jsonObject.isNull("photo")) {
                imageUrl = "";
            } else {
                imageUrl = jsonObject.getString("photo");
            }



        } catch (JSONException e) {
            // The exception is only printed; the constructor still returns normally.
            e.printStackTrace();
        }
    }


    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    /**
     * Returns the mobile value under the has/isNull rule: "false" when the key was absent, "" when
     * it was null.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getWorkEmailId() {
        return workEmailId;
    }

    public void setWorkEmailId(String workEmailId) {
        this.workEmailId = workEmailId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns extension: "false" when the key was absent, "" when it was null.
     */
    public String getextension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }
}
