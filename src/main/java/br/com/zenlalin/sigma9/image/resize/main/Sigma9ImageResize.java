package br.com.zenlalin.sigma9.image.resize.main;

import br.com.zenlalin.sigma9.image.resize.persistence.GetConnection;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import static br.com.zenlalin.sigma9.image.resize.persistence.sql.Sql.GET_ALL_IMAGES_ID;
import static br.com.zenlalin.sigma9.image.resize.persistence.sql.Sql.GET_IMAGE_BY_ID;
import static br.com.zenlalin.sigma9.image.resize.persistence.sql.Sql.UPDATE_IMAGE;
import static br.com.zenlalin.sigma9.image.resize.utils.StreamUtils.createBytesFromImage;
import static br.com.zenlalin.sigma9.image.resize.utils.StreamUtils.createImageFromBytes;
import static org.imgscalr.Scalr.resize;

/**
 * A utility class to resize all images from VTR_IMAGEM table to fit a 1024x768 dimension.
 * 
 * Class is currently hardcoded to use MS SQL connector. To change it, please 
 * alter 'getConnectionInfo()' method on the GetConnection class available on the persistence folder. 
 * 
 */
public class Sigma9ImageResize {

    private static final Logger LOGGER = Logger.getLogger(Sigma9ImageResize.class.getName());
    private static Connection connection;
    private static boolean updateFailed;

    public static void main(String[] args) throws Exception {

        // A failed connection yields null here, and the first statement on it throws out of main.
        connection = GetConnection.getConnection();

        // Ids are collected up front so the single connection is not reading one result set while
        // updates run on it.
        ArrayList<Long> imagesId = getAllImagesId();
        for (Long imageId : imagesId) {
            LOGGER.log(Level.INFO, "Resizing image with ID: {0} ", imageId);

            // A null from getImageBinaryById (row missing, fetch failed or bytes not a readable
            // image) reaches scaleImage, whose catch turns the resulting exception into a null
            // return, so such images are skipped rather than aborting the run.
            InputStream scaledImage = scaleImage(imageId, getImageBinaryById(imageId));

            // Keep the original image when it could not be scaled
            if (scaledImage != null) {
                updateImage(imageId, scaledImage);
            }
        }
        if (!updateFailed) LOGGER.log(Level.INFO, "Images successfully resized.");
    }

    /**
     * Returns null on any failure so the caller keeps the stored image; the id is used only for
     * logging.
     */
    private static InputStream scaleImage(long cdVtrImagem, BufferedImage originalBufferedImage) {
        try {
            LOGGER.log(Level.INFO, "Original size -> H: {0}, W: {1}", new Object[]{originalBufferedImage.getHeight(), originalBufferedImage.getWidth()});
            // Scalr keeps the aspect ratio, so the result fits inside 1024x768 rather than
            // matching it; for example 2048x1024 becomes 1024x512.
            BufferedImage scaledImage = resize(originalBufferedImage, 1024, 768);
            LOGGER.log(Level.INFO, "Scaled size -> H: {0}, W: {1}", new Object[]{scaledImage.getHeight(), scaledImage.getWidth()});
            
            return createBytesFromImage(scaledImage);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Error scaling image with ID: {0} \n{1}", new Object[]{cdVtrImagem, e});
            return null;
        }
    }
    
    /**
     * Persistence methods.
     * 
     */
    
    /**
     * Updates image with 'cdVtrImagem' with new image information.
     * 
     * @param scaledImage image byte information, stored as an InputStream.
     */
    public static void updateImage(long cdVtrImagem, InputStream scaledImage) throws Exception {
        try (PreparedStatement pstmt = connection.prepareCall(UPDATE_IMAGE)) {
            pstmt.setBinaryStream(1, scaledImage);
            pstmt.setLong(2, cdVtrImagem);
            // A count of zero means no row had this id and is passed over silently.
            if (pstmt.executeUpdate() > 0) LOGGER.log(Level.INFO, "Image with ID {0} successfully updated.", cdVtrImagem);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Error updating image with ID: {0} \n{1}", new Object[]{cdVtrImagem, e});
            updateFailed = true;
        }
    }

    /**
     * Get all VTR_IMAGEM.CD_VTR_IMAGEM column values from database.
     * 
     * @return ArrayList with Id's.
     */
    private static ArrayList<Long> getAllImagesId() {
        ArrayList<Long> imagesId = new ArrayList<>();
        try (Statement stmt = connection.createStatement()) {
            try (ResultSet rs = stmt.executeQuery(GET_ALL_IMAGES_ID)) {
                while (rs.next()) imagesId.add(rs.getLong("CD_VTR_IMAGEM"));
                return imagesId;
            } catch (Exception ex) {
                LOGGER.log(Level.SEVERE, "Error getting all images IDs from DB (ResultSet): {0}", ex);
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Error getting all images IDs from DB (Statement): {0}", e);
        }
        // Reached only after a logged failure; main then throws when iterating the null list.
        return null;
    }

    /**
     * Get one single image VTR_IMAGEM.BL_IMAGEM column values from database, 
     * using its ID to query and get it.
     * 
     * @param cdVtrImagem Image's ID
     * @return BufferedImage.
     */
    private static BufferedImage getImageBinaryById(Long cdVtrImagem) {
        try (PreparedStatement ps = connection.prepareStatement(GET_IMAGE_BY_ID)) {
            ps.setLong(1, cdVtrImagem);
            try (ResultSet rs = ps.executeQuery()) {
                // The id is expected to match at most one row, so only the first is read and
                // returned.
                while (rs.next()) {
                    byte[] blImage = rs.getBytes("BL_IMAGEM");
                    return createImageFromBytes(cdVtrImagem, blImage);
                }
            } catch (Exception ex) {
                LOGGER.log(Level.SEVERE, "Error getting image from DB with ID (ResultSet): {0} \n{1}", new Object[]{cdVtrImagem, ex});
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Error getting image from DB with ID (PreparedStatement): {0} \n{1}", new Object[]{cdVtrImagem, e});
        }
        return null;
    }
}
