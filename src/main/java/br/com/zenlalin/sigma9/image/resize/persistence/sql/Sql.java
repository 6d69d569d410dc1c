/*
 * Holds the SQL statements used on the VTR_IMAGEM table; the two with placeholders take their
 * parameters by position.
 */
package br.com.zenlalin.sigma9.image.resize.persistence.sql;

/**
 * SQL for database communication.
 * 
 */
public class Sql {
    
    public static final String GET_IMAGE_BY_ID = "SELECT BL_IMAGEM FROM VTR_IMAGEM where CD_VTR_IMAGEM = ?";
    
    /**
     * Placeholder 1 takes the new BL_IMAGEM bytes and placeholder 2 the CD_VTR_IMAGEM key.
     */
    public static final String UPDATE_IMAGE = "UPDATE VTR_IMAGEM SET BL_IMAGEM= ? WHERE CD_VTR_IMAGEM = ?";
    
    public static final String GET_ALL_IMAGES_ID = "SELECT CD_VTR_IMAGEM FROM VTR_IMAGEM";
    
}
