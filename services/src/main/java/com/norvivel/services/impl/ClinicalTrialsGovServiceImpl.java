/*
 * Fetches one study by id over HTTP and unmarshals the XML body into ClinicalStudy. A non-200
 * reply becomes null; I/O and parsing errors become an IllegalStateException that keeps the cause.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.models.Profile;
import com.norvivel.persistence.models.clinicaltrial.xml.ClinicalStudy;
import com.norvivel.services.ClinicalTrialsGovService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

/**
 * Studies from the ClinicalTrials.gov service at the address of the system property
 * {@value #URL_PROPERTY} (default {@value #DEFAULT_URL}): {@code GET <address>/ct2/show/<id>?displayxml=true}.
 */
@Service("clinicalTrialsGovService")
public class ClinicalTrialsGovServiceImpl implements ClinicalTrialsGovService {

    public static final String URL_PROPERTY = "norvivel.clinicaltrials.url";
    public static final String DEFAULT_URL = "https://clinicaltrials.gov";

    private static Logger logger = Logger.getLogger(ClinicalTrialsGovServiceImpl.class);

    /**
     * A JAXBContext is thread-safe and costly to build, so one is made per instance; Unmarshallers
     * are not thread-safe, so each call creates its own.
     */
    private final JAXBContext studyContext;

    /**
     * A JAXBException here, raised when ClinicalStudy cannot be bound, makes construction fail.
     */
    public ClinicalTrialsGovServiceImpl() throws JAXBException {
        studyContext = JAXBContext.newInstance(ClinicalStudy.class);
    }

    /** The study with that id (the condition is not needed to find it), or null when the service has none. */
    @Override
    public ClinicalStudy getById(int conditionId, String id) {
        // The property is read on every call, so a change takes effect on the next request.
        String base = System.getProperty(URL_PROPERTY, DEFAULT_URL);
        try {
            // URLEncoder uses form encoding, so a space becomes "+": an id of "NCT 01" becomes
            // "NCT+01" in the path. A malformed base property ends in MalformedURLException, which
            // the IOException catch wraps.
            URL url = new URL(base + "/ct2/show/" + URLEncoder.encode(id, StandardCharsets.UTF_8.name()) + "?displayxml=true");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                // getResponseCode sends the request; the second call in the log line reuses the
                // stored status rather than sending again.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    logger.warn("No study " + id + " at " + base + ": HTTP " + connection.getResponseCode());
                    return null;
                }
                // The stream is closed before the finally block disconnects.
                try (InputStream in = connection.getInputStream()) {
                    return (ClinicalStudy) studyContext.createUnmarshaller().unmarshal(in);
                }
            } finally {
                // Also runs on the null return and after unmarshalling.
                connection.disconnect();
            }
        } catch (IOException | JAXBException e) {
            // Wrapped in an unchecked exception, so callers need not declare the checked ones.
            throw new IllegalStateException("Cannot read study " + id + " from " + base, e);
        }
    }

    @Override
    public void calculateAndAddCTsForSending() {
        throw new UnsupportedOperationException("ClinicalTrialsGovServiceImpl.calculateAndAddCTsForSending is not implemented");
    }

    @Override
    public void loadClinicalTrialData(int conditionId) {
        throw new UnsupportedOperationException("ClinicalTrialsGovServiceImpl.loadClinicalTrialData is not implemented");
    }

    @Override
    public void calculateAndAddCTsForSendingPerProfile(Profile profile) {
        throw new UnsupportedOperationException("ClinicalTrialsGovServiceImpl.calculateAndAddCTsForSendingPerProfile is not implemented");
    }

    @Override
    public void notifyCreate(List<Long> storyIDs) {
        throw new UnsupportedOperationException("ClinicalTrialsGovServiceImpl.notifyCreate is not implemented");
    }
}
