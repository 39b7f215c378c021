/*
 * Describes one report as parsed from JSON through its setters; the URL code reads its keys,
 * addresses and flags to choose how the report is fetched, shown or shared. Integer fields are
 * boxed, so a field missing from the JSON stays null rather than 0.
 */
package com.landatro.hongshimrb.mr.vo;

/**
 * 报告索引
 */

public class DocIndex {

    /**
     * When set, the doc-stream URL is this local path instead of a server address, as the tests
     * expect.
     */
    private String localTempPath;
    /**
     * With neither this nor localTempPath set, the doc-stream URL is empty.
     */
    private String docRowkey;
    private Integer existFlag;
    private String hospitalNo;
    /**
     * Sent as resourceFlag in stream and share URLs, so 2 gives resourceFlag=2.
     */
    private Integer resourceFlag;
    private String fileType;
    /**
     * Page address the H5 report link is built on, with its parameters encrypted.
     */
    private String reportUrl;
    private String visitId;
    private String patientId;
    private String reportNo;
    private Integer dataResource;
    private Integer reportType;

    public String getLocalTempPath() {
        return localTempPath;
    }

    public void setLocalTempPath(String localTempPath) {
        this.localTempPath = localTempPath;
    }

    public String getDocRowkey() {
        return docRowkey;
    }

    public void setDocRowkey(String docRowkey) {
        this.docRowkey = docRowkey;
    }

    public Integer getExistFlag() {
        return existFlag;
    }

    public void setExistFlag(Integer existFlag) {
        this.existFlag = existFlag;
    }

    public String getHospitalNo() {
        return hospitalNo;
    }

    public void setHospitalNo(String hospitalNo) {
        this.hospitalNo = hospitalNo;
    }

    public Integer getResourceFlag() {
        return resourceFlag;
    }

    public void setResourceFlag(Integer resourceFlag) {
        this.resourceFlag = resourceFlag;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getReportNo() {
        return reportNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public Integer getDataResource() {
        return dataResource;
    }

    public void setDataResource(Integer dataResource) {
        this.dataResource = dataResource;
    }

    public Integer getReportType() {
        return reportType;
    }

    public void setReportType(Integer reportType) {
        this.reportType = reportType;
    }
}
